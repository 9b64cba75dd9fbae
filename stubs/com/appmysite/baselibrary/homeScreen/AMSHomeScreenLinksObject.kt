// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenLinksObject(
    val showLinkIcon: Boolean,
    val showLinkTitle: Boolean,
    val layoutStyle: LayoutStyle,
    val layoutConfiguration: AMSHomeScreenLayoutConfiguration,
    val iconShape: String?,
    val iconColorObject: AMSColorItem?,
    val iconBackgroundColorObject: AMSColorModel?,
    val itemBorderColorObject: AMSColorItem?,
    val itemTextColorObject: AMSColorItem?,
    val itemBackgroundColorObject: AMSColorModel?,
    val links: List<AMSHomeScreenLinkItemData>,
) {
    /** [links], as the home screen reads them. */
    val data: List<AMSHomeScreenLinkItemData> get() = links

    enum class LayoutStyle { GRID, LIST }

    data class AMSHomeScreenLinkItemData(
        val identifier: String?,
        val icon: AMSHomeScreenIconData?,
        val title: String?,
        val navigation: AMSHomeScreenNavigationTarget?,
    )
}
