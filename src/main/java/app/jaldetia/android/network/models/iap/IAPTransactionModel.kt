package app.jaldetia.android.network.models.iap

/**
 * The body of a request that records a verified purchase as the user's transaction.
 */
data class IAPTransactionModel(
    val package_name: String = "",
    val product_id: String = "",
    val purchase_token: String = ""
)
