package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * In-app purchases are on for the platform when status is 1.
 */
data class IapPlatform(
    val status: Int? = null
) : Serializable
