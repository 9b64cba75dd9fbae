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
    var value: String? = null,
    /** A multi-select field's choices, each marked when picked. */
    val options: List<MultipleOptionData>? = null
) {
    /** The value the order keeps: a multi-select field's picked choices, else what was entered. */
    val orderValue: String?
        get() = options?.filter { it.isSelected }?.joinToString { it.name.orEmpty() } ?: value
}
