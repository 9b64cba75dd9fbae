package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * An image setting; is_default 1 selects the default image directory, is_black 1 shows it black.
 */
data class IconObject(
    val name: String? = null,
    val is_default: Int? = null,
    val is_black: Int? = null
) : Serializable
