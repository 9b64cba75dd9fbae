/*
 * App data holding a list of colors; the list may be null.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class AppData(
    val colors: List<AppDataColor>? = null
) : Serializable
