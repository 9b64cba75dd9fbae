/*
 * Binds fragment_default_error: a FrameLayout root holding a SwipeRefreshLayout, swipeRefresh.
 * Both inflate overloads end in bind, which finds that child by id and keeps it as a public field.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_default_error.xml, as the Android build generates it. */
class FragmentDefaultErrorBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root gets no parent-derived layout params and stays
         * unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDefaultErrorBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDefaultErrorBinding {
            val root = inflater.inflate(R.layout.fragment_default_error, parent, false)
            // Skipped when parent is null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws if swipeRefresh is missing or the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentDefaultErrorBinding = FragmentDefaultErrorBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.swipeRefresh)
        )
    }
}
