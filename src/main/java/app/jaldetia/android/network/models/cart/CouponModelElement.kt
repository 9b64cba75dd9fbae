/*
 * A coupon as checkCoupon answers it: its code and amount, both optional.
 */
package app.jaldetia.android.network.models.cart

data class CouponModelElement(
    val code: String? = null,
    val amount: String? = null
)
