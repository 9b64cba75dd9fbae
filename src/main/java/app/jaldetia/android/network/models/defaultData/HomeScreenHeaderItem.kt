/*
 * Describes one header entry read from JSON: its position, icon, name, type and post fields, slug,
 * value, status and a selected item id, all nullable.
 */
package app.jaldetia.android.network.models.defaultData

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and keys missing from
 * the JSON stay null.
 */
data class HomeScreenHeaderItem(
    val position: Int? = null,
    @SerializedName("item_icon")
    val item_icon: HomeScreenHeaderItemIcon? = null,
    @SerializedName("item_name")
    val item_name: String? = null,
    @SerializedName("item_type")
    val item_type: String? = null,
    @SerializedName("post_type")
    val post_type: String? = null,
    @SerializedName("rest_base")
    val rest_base: String? = null,
    val slug: String? = null,
    val value: String? = null,
    val status: Int? = null,
    @SerializedName("individual_selected_item_id")
    val individual_selected_item_id: String? = null
): Serializable
