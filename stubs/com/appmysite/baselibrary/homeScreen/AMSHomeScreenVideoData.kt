// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenVideoData(
    val videoUrl: String,
    val thumbnailUrl: String? = null,
    val width: Float? = null,
    val height: Float? = null,
)
