package app.jaldetia.android.network.models.customerLanguage

/**
 * A language the customer can pick; codes look like "en_GB" or "pt-BR".
 */
data class CustomerLanguageModel(
    val name: String = "",
    val code: String = "",
    val systemCode: String = ""
)
