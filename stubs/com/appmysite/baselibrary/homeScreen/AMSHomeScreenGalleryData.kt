// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenGalleryData(
    val aspectRatio: String,
    val shape: String,
    val centerCrop: Int,
    val layout: AMSHomeScreenLayoutConfiguration,
    val images: List<String>,
)
