package app.jaldetia.android.network.models.checkoutFields

/**
 * One checkout form field; type selects the input ("text", "select", "country", ...).
 */
data class CheckoutField(
    val isEnabled: Boolean = false,
    val type: String? = null,
    /** The key the field's value is kept under in the order. */
    val name: String? = null,
    /** The field's name as shown to the user; a heading's text. */
    val label: String? = null,
    /** What the user entered, as text; set by the checkout form. */
    var value: String? = null
)
