/*
 * Holds only the android platform's in-app purchase settings.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class IapAddOnData(
    val android: IapPlatform? = null
) : Serializable
