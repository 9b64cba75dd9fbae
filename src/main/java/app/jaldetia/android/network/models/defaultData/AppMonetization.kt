/*
 * Ad settings: an implementation version, the monetization data items, and the Android platform's
 * legacy ad settings.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable
import java.util.ArrayList

data class AppMonetization(
    val implementation_version: String? = null,
    val app_monetization_data: ArrayList<AppMonetizationDataItem>? = null,
    val android: AppMonetizationPlatform? = null
) : Serializable
