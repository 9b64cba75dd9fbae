package fragments

import app.homescreen.CartFragment
import app.jaldetia.android.network.models.cart.CouponsAppliedProduct

/** What the cart does with an applied coupon's row: [kind] 1 takes the coupon off, and the discount and totals follow. */
class CartCouponCallback(private val fragment: CartFragment, private val kind: Int) : (CouponsAppliedProduct.CouponProperties) -> Unit {
    override fun invoke(coupon: CouponsAppliedProduct.CouponProperties) {
        fragment.getCartViewModel().appliedCoupons.remove(coupon)
        fragment.showCoupons()
        fragment.updateCartTotals()
    }
}
