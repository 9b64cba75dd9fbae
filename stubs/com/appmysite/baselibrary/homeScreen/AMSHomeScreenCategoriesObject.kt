// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenCategoriesObject(
    val categoryType: String,
    val layoutConfiguration: AMSHomeScreenLayoutConfiguration,
    val showNavigationArrowsInList: Boolean,
    val showCategoryImagesInList: Boolean,
    val imageRatio: String,
    val imageShape: String,
    val centerCrop: Int,
    val navigationArrowColorObject: AMSColorModel?,
    val itemBackgroundColorObject: AMSColorModel?,
    val itemTextColorObject: AMSColorModel?,
    val separatorColorObject: AMSColorModel?,
    val layout: String?,
    val categories: List<AMSHomeScreenCategoryItemData>,
) {
    /** [categoryType], as the home screen reads it. */
    val type: String get() = categoryType

    data class AMSHomeScreenCategoryItemData(val identifier: String?, val title: String, val imageUrl: String?)
}
