/*
 * A color given as hex text, with an optional alpha value.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class AppDataColor(
    val hex: String? = null,
    val alpha: Float? = null
) : Serializable
