// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompost

import com.appmysite.baselibrary.posts.AMSFilterModel

/**
 * One post or product row. Fields are plain fields, so the bean-style setters the app also calls
 * can sit beside them.
 */
class AMSPostListValue {
    @JvmField var itemId: String? = null
    @JvmField var itemTitle: String? = null
    @JvmField var itemDesc: String? = null
    @JvmField var content: String? = null
    @JvmField var itemImageUrl: String? = null
    @JvmField var images: List<String> = emptyList()
    @JvmField var dateString: String? = null
    @JvmField var authorName: String? = null
    @JvmField var authorImage: String? = null
    @JvmField var webLink: String? = null
    @JvmField var isFeatured = false
    @JvmField var bookMarkStatus = false
    @JvmField var imageShape: String? = null
    @JvmField var imageRatio: String? = null
    @JvmField var showCenterCropImages = false

    @JvmField var type: String? = null
    @JvmField var variations: List<Long> = emptyList()
    @JvmField var currencySymbol: String? = null
    @JvmField var price: String? = null
    @JvmField var salePrice: String? = null
    @JvmField var priceNum: String? = null
    @JvmField var salePriceNum: String? = null
    @JvmField var isOnSale = false
    @JvmField var enableDiscount = false
    @JvmField var discountPercentage: String? = null
    @JvmField var discountBadgeColor: String? = null
    @JvmField var discountTextColor: String? = null
    @JvmField var showDiscountPercentage = 0
    @JvmField var ratingCount = 0
    @JvmField var reviews: String? = null
    @JvmField var enableRating = false
    @JvmField var enableReviews = false
    @JvmField var stockQuantity = 0
    @JvmField var stockValue = 0
    @JvmField var stockString: String? = null
    @JvmField var stockStatus: Boolean? = null
    @JvmField var showOutOfStock = 0
    @JvmField var renderAsWebView = false
    @JvmField var showWishList = false
    @JvmField var isWishListed = false
    @JvmField var enableAddToCart = false
    @JvmField var isAddedToCart = false
    @JvmField var cartQuantity = 0

    internal var showDate = false
    internal var showAuthor = false
    internal var showAuthorImage = false
    internal var showBookMark = false
    internal var tagsList: List<AMSFilterModel> = emptyList()
    internal var categoriesList: List<AMSFilterModel> = emptyList()

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun setItemTitle(itemTitle: String?) {
        this.itemTitle = itemTitle
    }

    fun setItemDesc(itemDesc: String?) {
        this.itemDesc = itemDesc
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setItemImageUrl(itemImageUrl: String?) {
        this.itemImageUrl = itemImageUrl
    }

    fun setDateString(dateString: String?) {
        this.dateString = dateString
    }

    fun setAuthorName(authorName: String?) {
        this.authorName = authorName
    }

    fun setWebLink(webLink: String?) {
        this.webLink = webLink
    }

    fun setFeatured(isFeatured: Boolean) {
        this.isFeatured = isFeatured
    }

    fun setBookMarkStatus(bookMarkStatus: Boolean) {
        this.bookMarkStatus = bookMarkStatus
    }

    fun setImageShape(imageShape: String?) {
        this.imageShape = imageShape
    }

    fun setImageRatio(imageRatio: String?) {
        this.imageRatio = imageRatio
    }

    fun setCenterCrop(centerCrop: Boolean) {
        showCenterCropImages = centerCrop
    }

    fun setShowDate(showDate: Boolean) {
        this.showDate = showDate
    }

    fun setShowAuthor(showAuthor: Boolean) {
        this.showAuthor = showAuthor
    }

    fun setShowAuthorImage(showAuthorImage: Boolean) {
        this.showAuthorImage = showAuthorImage
    }

    fun setShowBookMark(showBookMark: Boolean) {
        this.showBookMark = showBookMark
    }

    fun setTagsList(tagsList: List<AMSFilterModel>) {
        this.tagsList = tagsList
    }

    fun setCategoriesList(categoriesList: List<AMSFilterModel>) {
        this.categoriesList = categoriesList
    }
}
