/*
 * Reads the JSON key "HomeScreen" into a nullable string; unlike the header classes, it is not
 * Serializable.
 */
package app.jaldetia.android.network.models.defaultData

import com.google.gson.annotations.SerializedName

data class HomeScreenMedia(
    @SerializedName("HomeScreen")
    val homeScreen: String? = null
)
