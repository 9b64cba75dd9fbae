// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.posts

/** A filter, tag or category entry, optionally with child entries. */
class AMSFilterModel {
    @JvmField var itemId: String? = null
    @JvmField var itemName: String? = null
    @JvmField var itemList: ArrayList<AMSFilterModel>? = null

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun setItemName(itemName: String?) {
        this.itemName = itemName
    }
}
