// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.posts

interface AMSSortingListener {
    /** An option was picked: its index and label, and [isSelected] for its new checked state. */
    fun onItemClick(index: Int, name: String, isSelected: Boolean)

    fun onCloseClick()
}
