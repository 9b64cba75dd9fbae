/*
 * Inflates the getting-started layout and keeps typed references to its FrameLayout root, a
 * continue button, a skip TextView and a progress bar. Both inflate overloads end in bind. bind
 * casts the root and looks up each child by id, so a binding exists only when all three children
 * were found.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_getting_started.xml, as the Android build generates it. */
class FragmentGettingStartedBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val btnContinue: Button,
    @JvmField val tvSkip: TextView,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGettingStartedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGettingStartedBinding {
            // Attach is forced to false so that this call returns the layout's own root rather
            // than the parent. The parent is still passed so the root gets layout params from it.
            val root = inflater.inflate(R.layout.fragment_getting_started, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentGettingStartedBinding = FragmentGettingStartedBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.btnContinue),
            ViewCompat.requireViewById(rootView, R.id.tvSkip),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
