package app.jaldetia.android.network.models.countries

/** A country of the address forms, with its states. */
data class CountryDataItem(
    val code: String? = null,
    val name: String? = null,
    val states: ArrayList<State> = arrayListOf()
)
