/*
 * Binds fragment_checkout_field_editor: a FrameLayout root with a title bar, a NestedScrollView,
 * and billing and shipping labels each paired with a LinearLayout container. It also holds an
 * action button and a progress bar. bind resolves the eight children by id once, both inflate
 * overloads return that binding, and the binding holds references only.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_checkout_field_editor.xml, as the Android build generates it. */
class FragmentCheckoutFieldEditorBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val nestedScrollView: NestedScrollView,
    @JvmField val tvBillingLabel: TextView,
    @JvmField val llContainerBilling: LinearLayout,
    @JvmField val tvShippingLabel: TextView,
    @JvmField val llContainerShipping: LinearLayout,
    @JvmField val amsButton: Button,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    /**
     * Returns the root FrameLayout, which the binding has held privately since bind.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCheckoutFieldEditorBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutFieldEditorBinding {
            // The parent is used only for layout params here; attachToParent decides on the next
            // line whether the view is added.
            val root = inflater.inflate(R.layout.fragment_checkout_field_editor, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById searches the whole subtree, so these views need not be direct children
         * of the root; any missing id throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentCheckoutFieldEditorBinding = FragmentCheckoutFieldEditorBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.nestedScrollView),
            ViewCompat.requireViewById(rootView, R.id.tvBillingLabel),
            ViewCompat.requireViewById(rootView, R.id.llContainerBilling),
            ViewCompat.requireViewById(rootView, R.id.tvShippingLabel),
            ViewCompat.requireViewById(rootView, R.id.llContainerShipping),
            ViewCompat.requireViewById(rootView, R.id.amsButton),
            ViewCompat.requireViewById(rootView, R.id.progressBar)
        )
    }
}
