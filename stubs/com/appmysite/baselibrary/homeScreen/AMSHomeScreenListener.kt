// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import android.widget.LinearLayout

/** Taps and requests from [AMSHomeScreenComposeView]; ids are those of the section and the item. */
interface AMSHomeScreenListener {
    fun onHomeHeaderMenuClick()

    fun onHomeHeaderBackClick()

    fun onHomeHeaderItemClick(position: Int)

    fun onHomeScreenRefresh()

    fun onHomeScreenSectionArrowClick(sectionId: String?)

    fun onHomeScreenImageClick(identifier: String?, imageUrl: String?)

    fun onHomeScreenGalleryImageClick(identifier: String?, imageUrls: List<String>, currentImagePosition: Int)

    fun onHomeScreenMediaCarouselImageClick(sectionId: String?, itemId: String?)

    fun onHomeScreenButtonClick(sectionId: String?, itemId: String?)

    fun onHomeScreenLinkItemClick(sectionId: String?, itemId: String?)

    fun onHomeScreenProductClick(identifier: String?, productId: String?)

    fun onHomeScreenProductQuantityChange(identifier: String?, productId: String?, count: Int)

    fun onHomeScreenProductWishlistClick(identifier: String?, productId: String?, isDeleting: Boolean)

    fun onHomeScreenPostClick(sectionId: String?, postId: String?)

    fun onHomeScreenPostBookmarkClick(identifier: String?, postId: String?, isToggled: Boolean)

    fun onHomeScreenPageClick(sectionId: String?, pageId: String?, linkText: String?)

    fun onHomeScreenPostCategoryClick(identifier: String?, categoryId: String?, linkText: String?)

    fun onHomeScreenProductCategoryClick(identifier: String?, categoryId: String?, linkText: String?)

    fun onHomeScreenTagClick(identifier: String?, tagId: String?, linkText: String?)

    /** Asks the app to put an ad of [adType] into [adView]; false when it did not. */
    fun onHomeScreenLoadAdView(identifier: String?, identifier2: String?, adType: String, adView: LinearLayout): Boolean

    /** Asks the app for more sections; false when there are none to load. */
    fun onHomeScreenLoadMore(identifier: String?, sectionPosition: Int?, lastPostId: String?): Boolean
}
