package app.jaldetia.android.network.models.checkoutFields

/**
 * A null list hides its section; an empty one shows the section with no fields.
 */
data class CheckoutFieldData(
    val checkout_billing_fields: List<CheckoutField>? = null,
    val checkout_shipping_fields: List<CheckoutField>? = null
)
