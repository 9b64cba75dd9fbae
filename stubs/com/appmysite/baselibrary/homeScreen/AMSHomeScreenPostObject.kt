// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenPostObject(
    val layoutConfiguration: AMSHomeScreenLayoutConfiguration,
    val showNavigationArrowsInList: Boolean,
    val navigationArrowColorObject: AMSColorModel?,
    val itemTextColorObject: AMSColorModel?,
    val separatorColorObject: AMSColorModel?,
    val layout: String?,
    val showAuthorData: Int?,
    val isBookmarkingEnabled: Int,
    val showExcerpt: Int,
    val imageRatio: String,
    val imageShape: String,
    val centerCrop: Int,
    val posts: List<AMSHomeScreenPostItemData>,
) {
    /** [posts], as the home screen reads them. */
    val data: List<AMSHomeScreenPostItemData> get() = posts

    data class AMSHomeScreenPostItemData(
        val identifier: String?,
        val title: String,
        val imageUrl: String?,
        val postDescription: String?,
        val date: String?,
        val authorName: String?,
        val authorImage: String?,
        val isFeatured: Boolean,
        val isBookMarked: Boolean,
        val link: String?,
    )
}
