// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.posts

class AMSSortingValue {
    internal var sortingList: List<AMSValueList> = emptyList()

    fun setSortingList(sortingList: List<AMSValueList>) {
        this.sortingList = sortingList
    }
}
