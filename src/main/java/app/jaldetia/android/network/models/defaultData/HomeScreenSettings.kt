/*
 * Wraps the optional home screen header; it and each header class it nests implement Serializable.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class HomeScreenSettings(
    val header: HomeScreenHeader? = null
): Serializable
