/*
 * Inflates the product-details layout, whose root is a NestedScrollView, and binds a ViewPager2, a
 * ComposeView, a reviews LinearLayout, a customer-reviews TextView and a related-products
 * RecyclerView. The root is exposed twice, through getRoot and through the nestedScrollView field,
 * and both refer to the same object.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.jaldetia.android.R

/** View binding of layout/fragment_product_details.xml, as the Android build generates it. */
class FragmentProductDetailsBinding private constructor(
    private val rootView: NestedScrollView,
    @JvmField val nestedScrollView: NestedScrollView,
    @JvmField val viewPager: ViewPager2,
    @JvmField val cvProductDetails: ComposeView,
    @JvmField val llReviews: LinearLayout,
    @JvmField val tvCustomerReviews: TextView,
    @JvmField val rvRelatedProducts: RecyclerView
) : ViewBinding {
    /**
     * Returns the NestedScrollView type, so scroll calls on the root need no cast.
     */
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProductDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_product_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * After the cast in the first argument, Kotlin smart-casts rootView to NestedScrollView.
         * The second argument passes that same root as nestedScrollView with no lookup, and only
         * the five child views go through requireViewById.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentProductDetailsBinding = FragmentProductDetailsBinding(
            rootView as NestedScrollView,
            rootView,
            ViewCompat.requireViewById(rootView, R.id.viewPager),
            ViewCompat.requireViewById(rootView, R.id.cvProductDetails),
            ViewCompat.requireViewById(rootView, R.id.llReviews),
            ViewCompat.requireViewById(rootView, R.id.tvCustomerReviews),
            ViewCompat.requireViewById(rootView, R.id.rvRelatedProducts)
        )
    }
}
