/*
 * One value a FilterResponse offers; term_id is 0 when absent.
 */
package app.jaldetia.android.network.models.filterSort

data class FilterValue(
    val term_id: Long = 0,
    val label: String = ""
)
