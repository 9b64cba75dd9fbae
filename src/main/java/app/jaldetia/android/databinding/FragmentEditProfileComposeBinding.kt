/*
 * Binds fragment_edit_profile_compose, whose FrameLayout root exposes only a ProgressBar. Each
 * inflate overload passes the inflated root to bind, which finds progressBar by id and wraps it
 * together with the root.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_edit_profile_compose.xml, as the Android build generates it. */
class FragmentEditProfileComposeBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * JvmStatic makes this callable from Java as a static method; it inflates with a null
         * parent and does not attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentEditProfileComposeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileComposeBinding {
            val root = inflater.inflate(R.layout.fragment_edit_profile_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Fails with an exception if progressBar is absent or the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentEditProfileComposeBinding = FragmentEditProfileComposeBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
