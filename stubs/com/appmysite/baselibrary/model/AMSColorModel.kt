// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.model

class AMSColorModel {
    var colorList: List<AMSColorItem>? = null

    internal fun firstColorInt(): Int? = colorList?.firstOrNull()?.toColorInt()
}
