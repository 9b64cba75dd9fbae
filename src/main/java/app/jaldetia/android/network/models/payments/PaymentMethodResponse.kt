package app.jaldetia.android.network.models.payments

/** One payment method of the store; only enabled ones are offered at checkout. */
data class PaymentMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val enabled: Boolean? = null
)
