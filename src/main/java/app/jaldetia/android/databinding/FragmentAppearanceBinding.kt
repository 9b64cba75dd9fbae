/*
 * Binds fragment_appearance, whose FrameLayout root carries a single AMSAppearanceView. Creation
 * goes from inflate to bind to the private constructor, so an instance can only be built from a
 * view that already has that child.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.appearance.AMSAppearanceView

/** View binding of layout/fragment_appearance.xml, as the Android build generates it. */
class FragmentAppearanceBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsAppearanceView: AMSAppearanceView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java call this as a static method on the class; it inflates with no
         * parent and never attaches.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAppearanceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAppearanceBinding {
            val root = inflater.inflate(R.layout.fragment_appearance, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast fails at once when the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentAppearanceBinding = FragmentAppearanceBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsAppearanceView)
        )
    }
}
