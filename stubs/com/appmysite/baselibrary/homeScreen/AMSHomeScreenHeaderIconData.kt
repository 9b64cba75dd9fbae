// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

/** An icon in the home-screen header; [position] is what a tap reports. */
data class AMSHomeScreenHeaderIconData(
    val identifier: String,
    val icon: AMSHomeScreenIconData?,
    val navigation: AMSHomeScreenNavigationTarget? = null,
    val position: Int,
)
