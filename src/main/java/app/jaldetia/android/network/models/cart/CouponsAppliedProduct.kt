package app.jaldetia.android.network.models.cart

/** The coupons applied to the cart. */
class CouponsAppliedProduct {
    /** One applied coupon (models.shipping.Coupons): its code and what it takes off, filled in field by field. */
    class CouponProperties {
        var code: String = ""
        var amount: String = ""
    }
}
