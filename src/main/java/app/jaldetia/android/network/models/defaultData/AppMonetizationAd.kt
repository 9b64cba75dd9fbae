/*
 * One ad: its ad unit id and where it is placed.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class AppMonetizationAd(
    val ad_unit_id: String? = null,
    val ad_position: String? = null
) : Serializable
