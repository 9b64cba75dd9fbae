package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * The feature is on when status is 1; its settings are in data.
 */
data class ConsentFormFeature(
    val status: Int? = null,
    val data: DataConsentFormFeature? = null
) : Serializable
