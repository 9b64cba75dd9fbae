package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * default names the directory of the default icons.
 */
data class Icons(
    val default: String? = null
) : Serializable
