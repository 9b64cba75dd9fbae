package app.jaldetia.android.network.models.shipping

/** One shipping method the server offers for a cart; cost and tax are amounts as text. */
data class ShippingMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val method_id: String? = null,
    val cost: String = "",
    val tax: String = ""
)
