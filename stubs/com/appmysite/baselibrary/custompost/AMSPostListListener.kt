// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompost

interface AMSPostListListener {
    fun onItemClickedPageDetail(itemId: AMSPostListValue)

    fun onBookmarkClicked(id: String, isAdded: Boolean, isSuccess: (Boolean) -> Unit)

    fun onFilterClicked()

    fun onSortingClicked()

    fun onLoginClicked()

    fun onRefreshButtonClick()

    /** Reports the list style picked in the view: true for grid. */
    fun getAdapterType(type: Boolean)

    fun getPostResponse()
}
