package app.jaldetia.android.network.models.iap

/**
 * The body of a purchase verification request.
 */
data class IAPModel(
    val package_name: String = "",
    val purchase_token: String = "",
    val user_id: String? = null
)
