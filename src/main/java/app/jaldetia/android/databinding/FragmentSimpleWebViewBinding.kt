/*
 * Holds the views of the fragment_simple_web_view layout: both inflate overloads build the tree
 * and hand it to bind, which casts the root to FrameLayout and finds the simpleWebview child once,
 * so callers read it from a field instead of searching by id.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.webview.AMSSimpleWebView

/** View binding of layout/fragment_simple_web_view.xml, as the Android build generates it. */
class FragmentSimpleWebViewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val simpleWebview: AMSSimpleWebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSimpleWebViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSimpleWebViewBinding {
            // The parent only supplies layout params here and the view is attached by hand on the
            // next line, so a null parent leaves the view detached even when attachToParent is
            // true.
            val root = inflater.inflate(R.layout.fragment_simple_web_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentSimpleWebViewBinding = FragmentSimpleWebViewBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.simpleWebview)
        )
    }
}
