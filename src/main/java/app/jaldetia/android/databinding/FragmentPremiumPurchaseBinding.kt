/*
 * Inflates the premium-purchase layout and binds its FrameLayout root with one
 * AMSPremiumPurchaseView. bind can also wrap a view inflated elsewhere, as long as it is a
 * FrameLayout that contains the premiumPurchaseView id.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.premiumpurchaseview.AMSPremiumPurchaseView

/** View binding of layout/fragment_premium_purchase.xml, as the Android build generates it. */
class FragmentPremiumPurchaseBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val premiumPurchaseView: AMSPremiumPurchaseView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * With a null parent the inflater ignores the root's layout_ attributes. Use the other
         * overload with a parent when those attributes should apply.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPremiumPurchaseBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPremiumPurchaseBinding {
            val root = inflater.inflate(R.layout.fragment_premium_purchase, parent, false)
            if (attachToParent) parent?.addView(root)
            // The root is added to the parent before bind runs. bind only searches the root's own
            // subtree, so this order does not change which views are found.
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentPremiumPurchaseBinding = FragmentPremiumPurchaseBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.premiumPurchaseView)
        )
    }
}
