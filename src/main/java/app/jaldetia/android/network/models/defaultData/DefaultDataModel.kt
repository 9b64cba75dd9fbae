package app.jaldetia.android.network.models.defaultData

import app.jaldetia.android.network.models.customerLanguage.CustomerLanguageModel
import java.io.Serializable

/**
 * The app's default data. The extension functions on it live in DefaultData.kt, so the class has
 * its own file. Every field is optional; aws_url stays "" when missing.
 */
data class DefaultData(
    var api_v2_status: Int? = null,
    val api_v1_baseurl: String? = null,
    val api_v2_baseurl: String? = null,
    val home_url: String? = null,
    var api_version_info: ApiVersionInfo? = null,
    val service: Int? = null,
    val store_authorization: Int? = null,
    val language: String? = null,
    /** The languages the customer can pick from. */
    val languages: List<CustomerLanguageModel>? = null,
    val currency_symbol: String? = null,
    val date_format: String? = null,
    val aws_url: String = "",
    val aws_directory: AwsDirectories? = null,
    val user_id: Int? = null,
    val app_id: Int? = null,
    val theme: Theme? = null
) : Serializable
