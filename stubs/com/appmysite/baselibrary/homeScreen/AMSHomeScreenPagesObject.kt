// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenPagesObject(
    val layoutConfiguration: AMSHomeScreenLayoutConfiguration,
    val showNavigationArrowsInList: Boolean,
    val navigationArrowColorObject: AMSColorModel?,
    val itemTextColorObject: AMSColorModel?,
    val separatorColorObject: AMSColorModel?,
    val itemBackgroundColorObject: AMSColorModel?,
    val layout: String?,
    val pages: List<AMSHomeScreenPageItemData>,
) {
    /** [pages], as the home screen reads them. */
    val data: List<AMSHomeScreenPageItemData> get() = pages

    data class AMSHomeScreenPageItemData(val identifier: String?, val pageTitle: String, val link: String?)
}
