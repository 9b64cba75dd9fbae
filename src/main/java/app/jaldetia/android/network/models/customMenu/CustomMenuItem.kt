/*
 * A menu entry that can nest: children holds further entries of the same type, so a whole menu
 * forms a recursive tree. Every property has a default, so an entry can be built with no
 * arguments.
 */
package app.jaldetia.android.network.models.customMenu

/**
 * ID is the only non-nullable property. All others, even those with defaults, may still hold null,
 * so readers must null-check them. As a data class, equality compares every property, including
 * the whole children subtree.
 */
data class CustomMenuItem(
    val ID: Int = 0,
    val attr_title: String? = "",
    val children: List<CustomMenuItem>? = emptyList(),
    val classes: List<String>? = null,
    val comment_count: String? = "",
    val comment_status: String? = "",
    val db_id: Int? = 0,
    val description: String? = "",
    val filter: String? = "",
    val guid: String? = "",
    val menu_item_parent: String? = "",
    val menu_order: Int? = 0,
    val `object`: String? = "",
    val object_id: String? = "",
    val ping_status: String? = "",
    val pinged: String? = "",
    val post_author: String? = "",
    val post_content: String? = "",
    val post_content_filtered: String? = "",
    val post_date: String? = "",
    val post_date_gmt: String? = "",
    val post_excerpt: String? = "",
    val post_mime_type: String? = "",
    val post_modified: String? = "",
    val post_modified_gmt: String? = "",
    val post_name: String? = "",
    val post_parent: Int? = 0,
    val post_password: String? = "",
    val post_status: String? = "",
    val post_title: String? = "",
    val post_type: String? = "",
    val target: String? = "",
    val title: String? = "",
    val to_ping: String? = "",
    val type: String? = "",
    val type_label: String? = "",
    val url: String? = "",
    val xfn: String? = ""
)
