/*
 * Wraps the fragment_web_view layout: the inflate overloads build the tree, and bind casts the
 * root to FrameLayout and finds the platform WebView child once, exposing it as a field.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_web_view.xml, as the Android build generates it. */
class FragmentWebViewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val webView: WebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentWebViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            val root = inflater.inflate(R.layout.fragment_web_view, parent, false)
            // Attaches by hand because the tree was inflated detached; the parent? call makes a
            // null parent a silent no-op, so the binding still returns an unattached view.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentWebViewBinding = FragmentWebViewBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.webView)
        )
    }
}
