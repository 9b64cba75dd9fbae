// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.model

/**
 * A side-menu entry: its name, what it opens (type, object and id, or URL) and its sub-entries.
 * Fields are plain fields, so the bean-style setters the app also calls can sit beside them.
 */
class AMSSideMenuItem {
    @JvmField var itemName: String? = null
    @JvmField var itemPosition: String = ""
    @JvmField var itemStatus: Int = 0
    @JvmField var itemType: String? = null
    @JvmField var itemUrl: String? = null
    @JvmField var postType: String? = null
    @JvmField var sideMenuSubItemList: ArrayList<AMSSideMenuItem> = ArrayList()
    @JvmField var itemObject: String? = null
    @JvmField var itemObjectId: String? = null
    @JvmField var customPro: Boolean = false

    fun setItemName(itemName: String?) { this.itemName = itemName }

    fun setItemPosition(itemPosition: String) { this.itemPosition = itemPosition }

    fun setItemStatus(itemStatus: Int) { this.itemStatus = itemStatus }

    fun setItemType(itemType: String?) { this.itemType = itemType }

    fun setItemUrl(itemUrl: String?) { this.itemUrl = itemUrl }

    fun setPostType(postType: String?) { this.postType = postType }

    fun setSideMenuSubItemList(list: ArrayList<AMSSideMenuItem>) { sideMenuSubItemList = list }

    fun setItemObject(itemObject: String?) { this.itemObject = itemObject }

    fun setItemObjectId(itemObjectId: String?) { this.itemObjectId = itemObjectId }

    fun setCustomPro(customPro: Boolean) { this.customPro = customPro }
}
