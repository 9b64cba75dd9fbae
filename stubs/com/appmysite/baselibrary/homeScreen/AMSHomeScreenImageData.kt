// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

data class AMSHomeScreenImageData(val src: String, val aspectRatio: String, val shape: String, val centerCrop: Int)
