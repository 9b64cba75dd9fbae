// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenTagObject(
    val layout: String?,
    val navigationArrowColorObject: AMSColorModel?,
    val itemBackgroundColorObject: AMSColorModel?,
    val itemTextColorObject: AMSColorModel?,
    val separatorColorObject: AMSColorModel?,
    val tags: List<AMSHomeScreenTagItemData>,
) {
    data class AMSHomeScreenTagItemData(val identifier: String?, val title: String)
}
