/*
 * Describes a header item's icon: a name plus three integer flags read from snake_case JSON keys.
 */
package app.jaldetia.android.network.models.defaultData

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeScreenHeaderItemIcon(
    @SerializedName("is_black")
    val is_black: Int? = null,
    @SerializedName("is_header_icon")
    val is_header_icon: Int? = null,
    @SerializedName("is_default")
    val is_default: Int? = null,
    val name: String? = null
):Serializable
