/*
 * Inflates the image gallery layout and exposes its FrameLayout root plus one TextView found by
 * the tvImage id. The one-argument inflate forwards to the three-argument form, which inflates,
 * optionally attaches, then hands the root to bind.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_image_gallery.xml, as the Android build generates it. */
class FragmentImageGalleryBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val tvImage: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentImageGalleryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentImageGalleryBinding {
            val root = inflater.inflate(R.layout.fragment_image_gallery, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws IllegalArgumentException when tvImage is absent from this root. A
         * layout edit that drops or renames the id therefore fails here, when bind runs.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentImageGalleryBinding = FragmentImageGalleryBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.tvImage)
        )
    }
}
