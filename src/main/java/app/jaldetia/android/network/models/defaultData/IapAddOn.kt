package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class IapAddOn(
    val data: IapAddOnData? = null
) : Serializable
