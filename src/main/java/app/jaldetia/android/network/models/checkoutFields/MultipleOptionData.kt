package app.jaldetia.android.network.models.checkoutFields

/** One option of a multi-select checkout field, and whether it is chosen. */
data class MultipleOptionData(
    val name: String? = null,
    var isSelected: Boolean = false
)
