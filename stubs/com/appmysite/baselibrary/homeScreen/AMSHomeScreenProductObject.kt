// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import com.appmysite.baselibrary.model.AMSColorModel

data class AMSHomeScreenProductObject(
    val layoutConfiguration: AMSHomeScreenLayoutConfiguration,
    val imageRatio: String,
    val imageShape: String,
    val centerCrop: Int,
    val navigationArrowColorObject: AMSColorModel?,
    val discountBadgeBgColourObject: AMSColorModel,
    val discountBadgeTextColourObject: AMSColorModel,
    val isReviewAllowed: Boolean,
    val showOutOfStock: Boolean,
    val showAddToCartButton: Boolean,
    val showWishListIcon: Boolean,
    val showDiscountPercentageBool: Boolean,
    val layout: String,
    val products: List<AMSHomeScreenProductItemData>,
) {
    /** [products], as the home screen reads and replaces them. */
    val data: List<AMSHomeScreenProductItemData> get() = products

    fun copy(data: List<AMSHomeScreenProductItemData>) = copy(products = data)

    data class AMSHomeScreenProductItemData(
        val id: String,
        val images: List<String>?,
        val title: String,
        val reviews: String?,
        val showReview: Boolean,
        val displayPrice: String,
        val strikeThroughPrice: String?,
        val showStrikethroughPrice: Boolean,
        val discountPercentage: Double,
        val stockString: String?,
        val stockColorObject: AMSColorModel?,
        val stockBackgroundColor: AMSColorModel?,
        val productAddedInCartQuantity: Int,
        val stockQuantity: Int,
        val showAddToCartOnListingPage: Boolean,
        val showWishListIcon: Boolean,
    ) {
        /** [id], [productAddedInCartQuantity] and [showWishListIcon], as the home screen reads them. */
        val productId: String get() = id
        val cartQuantity: Int get() = productAddedInCartQuantity
        val isSelected: Boolean get() = showWishListIcon

        fun copy(cartQuantity: Int) = copy(productAddedInCartQuantity = cartQuantity)

        fun copy(isSelected: Boolean) = copy(showWishListIcon = isSelected)
    }
}
