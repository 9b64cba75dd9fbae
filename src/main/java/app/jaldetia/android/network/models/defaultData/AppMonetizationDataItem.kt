/*
 * One monetization entry: its type and its ad status, both text.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class AppMonetizationDataItem(
    val ad_status: String? = null,
    val type: String? = null
) : Serializable
