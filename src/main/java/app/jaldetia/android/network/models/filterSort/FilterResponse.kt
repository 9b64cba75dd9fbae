package app.jaldetia.android.network.models.filterSort

/**
 * One filter (for example an attribute) with the values it offers.
 */
data class FilterResponse(
    val id: String = "",
    val label: String = "",
    val values: List<FilterValue> = emptyList()
)
