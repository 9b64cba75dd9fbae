/*
 * Per-platform purchase switches in data; the purchase screen in iap_settings.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class IapAddOn(
    val data: IapAddOnData? = null,
    val iap_settings: IapSettings? = null
) : Serializable
