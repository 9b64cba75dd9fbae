package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * In-app purchases are on for the platform when status is 1; product_id is the store's product
 * that premium access is sold as.
 */
data class IapPlatform(
    val status: Int? = null,
    val product_id: String? = null
) : Serializable
