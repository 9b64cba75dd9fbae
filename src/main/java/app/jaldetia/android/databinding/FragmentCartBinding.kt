/*
 * Binds fragment_cart, whose ScrollView root holds the cart views. These are an empty-cart
 * message, item and summary LinearLayouts, and coupon entry with an EditText, apply button and
 * applied-coupons RecyclerView. There are also a coupon heading, discount image and amount, reward
 * points text and redeem button, rewards discount, subtotal, total and checkout button. bind
 * resolves all sixteen children by id once, in constructor order, and both inflate overloads
 * return its result. The binding adds no logic; it only saves repeated lookups.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R

/** View binding of layout/fragment_cart.xml, as the Android build generates it. */
class FragmentCartBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val tvEmptyCart: TextView,
    @JvmField val llCartItems: LinearLayout,
    @JvmField val llSummary: LinearLayout,
    @JvmField val cvApplyCoupon: LinearLayout,
    @JvmField val etCoupon: EditText,
    @JvmField val btnApplyCoupon: Button,
    @JvmField val rvAppliedCoupons: RecyclerView,
    @JvmField val tvCouponHeading: TextView,
    @JvmField val ivCouponDiscount: ImageView,
    @JvmField val tvCouponDiscountAmount: TextView,
    @JvmField val tvRewardPoints: TextView,
    @JvmField val btnRedeemPoints: Button,
    @JvmField val tvRewardsDiscount: TextView,
    @JvmField val tvSubtotal: TextView,
    @JvmField val tvTotal: TextView,
    @JvmField val btnCheckout: Button
) : ViewBinding {
    /**
     * A ScrollView takes a single direct child, so the sixteen views sit deeper; requireViewById
     * still finds them because it searches the whole hierarchy.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCartBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCartBinding {
            // Inflated detached, so the parent only contributes layout params.
            val root = inflater.inflate(R.layout.fragment_cart, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments must stay in constructor order: each generic requireViewById call takes its
         * view type from the matching parameter, so an id whose view has a different type fails
         * with ClassCastException at runtime.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentCartBinding = FragmentCartBinding(
            rootView as ScrollView,
            ViewCompat.requireViewById(rootView, R.id.tvEmptyCart),
            ViewCompat.requireViewById(rootView, R.id.llCartItems),
            ViewCompat.requireViewById(rootView, R.id.llSummary),
            ViewCompat.requireViewById(rootView, R.id.cvApplyCoupon),
            ViewCompat.requireViewById(rootView, R.id.etCoupon),
            ViewCompat.requireViewById(rootView, R.id.btnApplyCoupon),
            ViewCompat.requireViewById(rootView, R.id.rvAppliedCoupons),
            ViewCompat.requireViewById(rootView, R.id.tvCouponHeading),
            ViewCompat.requireViewById(rootView, R.id.ivCouponDiscount),
            ViewCompat.requireViewById(rootView, R.id.tvCouponDiscountAmount),
            ViewCompat.requireViewById(rootView, R.id.tvRewardPoints),
            ViewCompat.requireViewById(rootView, R.id.btnRedeemPoints),
            ViewCompat.requireViewById(rootView, R.id.tvRewardsDiscount),
            ViewCompat.requireViewById(rootView, R.id.tvSubtotal),
            ViewCompat.requireViewById(rootView, R.id.tvTotal),
            ViewCompat.requireViewById(rootView, R.id.btnCheckout)
        )
    }
}
