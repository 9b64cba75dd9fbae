package app.jaldetia.android.network.models.shipping

/**
 * Filled in field by field after construction.
 */
class Coupons {
    var code: String = ""
    var amount: String = ""
}
