/*
 * A bottom-menu entry: its status, name, type, icon and title, plus where it leads (rest base,
 * slug, post type, web-view URL, picked item id, external browser, in-app purchase product id).
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * item_type is never null and defaults to empty. The secondary constructor stores
 * openInExternalBrowser as 1 for true, 0 for false and null for null, and leaves iap_product_id
 * null.
 */
data class BottomMenuItems(
    val status: Int? = null,
    val item_name: String? = null,
    val item_type: String = "",
    val item_icon: String? = null,
    val item_title: String? = null,
    val rest_base: String? = null,
    val slug: String? = null,
    val post_type: String? = null,
    val web_view_url: String? = null,
    val invidual_selected_item_id: String? = null,
    val open_in_external_browser: Int? = null,
    val iap_product_id: String? = null
) : Serializable {
    /** A menu item made from a home-screen navigation target; the item has no icon of its own. */
    constructor(
        status: Int,
        itemName: String,
        postType: String,
        itemType: String,
        webViewUrl: String,
        itemIcon: String,
        slug: String,
        restBase: String,
        itemId: String,
        itemTitle: String,
        openInExternalBrowser: Boolean?
    ) : this(
        status = status,
        item_name = itemName,
        item_type = itemType,
        item_icon = itemIcon,
        item_title = itemTitle,
        rest_base = restBase,
        slug = slug,
        post_type = postType,
        web_view_url = webViewUrl,
        invidual_selected_item_id = itemId,
        open_in_external_browser = openInExternalBrowser?.let { if (it) 1 else 0 }
    )
}
