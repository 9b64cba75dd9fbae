/*
 * Holds the header logo's image, text, alignment and type, each as an optional string.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class HomeScreenHeaderLogo(
    val image: String? = null,
    val text: String? = null,
    val alignment: String? = null,
    val type: String? = null
):Serializable
