package app.jaldetia.android.entity

import app.jaldetia.android.network.models.customMenu.CustomMenuItem

/** The columns the primary and secondary menu tables share: one stored menu item. */
interface MenuItemEntity {
    val menuId: String
    val title: String
    val type: String
    val `object`: String
    val objectId: String
    val postType: String
    val url: String
    val children: List<CustomMenuItem>
}
