/*
 * Inflates the reviews layout and binds its FrameLayout root with a ComposeView under
 * composeLayout and a progress bar. Both inflate overloads defer to bind, which fails with an
 * exception instead of yielding a binding with missing views.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_reviews_new.xml, as the Android build generates it. */
class FragmentReviewsNewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val composeLayout: ComposeView,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentReviewsNewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReviewsNewBinding {
            val root = inflater.inflate(R.layout.fragment_reviews_new, parent, false)
            // If attachToParent is false or the parent is null, the root is returned without a
            // parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The progressBar id is looked up only within this root, so other layouts that use the
         * same id do not interfere.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentReviewsNewBinding = FragmentReviewsNewBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.composeLayout),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
