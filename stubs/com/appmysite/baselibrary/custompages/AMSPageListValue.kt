// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompages

/** One row of a page or category list. Fields are plain fields, so the bean-style calls below can sit beside them. */
class AMSPageListValue {
    @JvmField var itemTitle: String? = null
    @JvmField var itemId: String? = null
    @JvmField var parentId: String? = null
    @JvmField var link: String? = null
    @JvmField var imageUrl: String? = null

    fun getItemId(): String? = itemId

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun setItemTitle(itemTitle: String?) {
        this.itemTitle = itemTitle
    }

    fun setParentId(parentId: String?) {
        this.parentId = parentId
    }
}
