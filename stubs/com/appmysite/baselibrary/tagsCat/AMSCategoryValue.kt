// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.tagsCat

/** How a category list is drawn: its type and layout, and whether rows have a background, an image and a refresh. */
class AMSCategoryValue {
    @JvmField var uiType = 0
    @JvmField var uiLayout = 0
    @JvmField var hasBackground = false
    @JvmField var showImage = false
    @JvmField var showRefresh = false
}
