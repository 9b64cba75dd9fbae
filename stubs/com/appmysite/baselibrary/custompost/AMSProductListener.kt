// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompost

interface AMSProductListener {
    fun toggleProductsUi(isGridView: Boolean)

    fun addToCart(item: AMSPostListValue, variationId: Int)

    fun openProductDetails(item: AMSPostListValue)

    /** Asks whether product [id] is an in-app purchase; the answer goes to [isIAP]. */
    fun isIAP(id: String, isIAP: (isIAP: Boolean) -> Unit)

    fun wishlistClicked(id: String, favourite: Boolean, isSuccess: (isUpdated: Boolean) -> Unit)

    fun onFilterClicked()

    fun onSortingClicked()

    fun onRefreshButtonClick()

    fun onCountChanged(count: Int)

    fun onRetry()
}
