// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorItem

data class AMSHomeScreenIconData(val url: String, val isBlackIcon: Boolean, val colorObject: AMSColorItem?) {
    val isBlack get() = isBlackIcon

    fun copy(isBlack: Boolean) = copy(isBlackIcon = isBlack)
}
