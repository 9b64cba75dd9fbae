/*
 * Inflates the new-review layout and holds its FrameLayout root, a star LinearLayout, a review
 * EditText, a submit button and a progress bar. inflate builds the view tree and bind resolves the
 * four children by id. The fields are final and set once, so the binding keeps pointing at this
 * one view tree.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_new_review_new.xml, as the Android build generates it. */
class FragmentNewReviewNewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val llStars: LinearLayout,
    @JvmField val etReview: EditText,
    @JvmField val btnSubmit: Button,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNewReviewNewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewReviewNewBinding {
            // Passing the parent while attach is false lets the inflater resolve the root's
            // layout_ attributes against the parent's type without adding the root yet.
            val root = inflater.inflate(R.layout.fragment_new_review_new, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentNewReviewNewBinding = FragmentNewReviewNewBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.llStars),
            ViewCompat.requireViewById(rootView, R.id.etReview),
            ViewCompat.requireViewById(rootView, R.id.btnSubmit),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
