/*
 * Binds fragment_change_password_compose, whose FrameLayout root exposes just one child,
 * progressBar. Both inflate overloads pass the inflated root to bind, which resolves that
 * ProgressBar by id and wraps it together with the root.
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

/** View binding of layout/fragment_change_password_compose.xml, as the Android build generates it. */
class FragmentChangePasswordComposeBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with no parent and no attach, so the root comes back standalone.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentChangePasswordComposeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChangePasswordComposeBinding {
            // The parent only supplies layout params here.
            val root = inflater.inflate(R.layout.fragment_change_password_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws if progressBar is absent or the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentChangePasswordComposeBinding = FragmentChangePasswordComposeBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
