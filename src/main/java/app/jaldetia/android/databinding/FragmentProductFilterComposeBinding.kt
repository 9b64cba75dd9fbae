/*
 * Inflates the product-filter layout and binds its FrameLayout root with one AMSFilterComposeView.
 * Every path to an instance runs bind, so the root-type cast and the filterComposeView lookup are
 * checked once, at creation. The fields are never reassigned afterwards.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.posts.AMSFilterComposeView

/** View binding of layout/fragment_product_filter_compose.xml, as the Android build generates it. */
class FragmentProductFilterComposeBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val filterComposeView: AMSFilterComposeView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProductFilterComposeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductFilterComposeBinding {
            // attachToParent is passed as false here even when the caller asked to attach, because
            // the next line does the attaching.
            val root = inflater.inflate(R.layout.fragment_product_filter_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentProductFilterComposeBinding = FragmentProductFilterComposeBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.filterComposeView)
        )
    }
}
