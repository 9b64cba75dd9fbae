// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenHeaderData(
    val logoText: String?,
    val logoImage: String?,
    val centerLogo: Boolean,
    val headerIcons: List<AMSHomeScreenHeaderIconData>?,
)
