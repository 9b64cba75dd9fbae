// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenWebViewData(
    val url: String,
    val isExternalBrowser: Boolean,
    val heightOffset: Int?,
    val isFullScreen: Boolean,
    val refreshType: String,
    val kebabMenuColorObject: AMSColorModel?,
)
