/*
 * One menu item's setting: what it opens (item_type with an id, slug, post type or web address),
 * its label and icon, and any in-app product selling it.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class CustomProMenus(
    val status: Int? = null,
    val item_name: String? = null,
    val item_type: String? = null,
    val item_icon: String? = null,
    val item_title: String? = null,
    val rest_base: String? = null,
    val slug: String? = null,
    val post_type: String? = null,
    val web_view_url: String? = null,
    val invidual_selected_item_id: String? = null,
    val open_in_external_browser: Int? = null,
    val iap_product_id: String? = null
) : Serializable
