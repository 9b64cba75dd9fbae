// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.posts

/** One sort option: its index, its label and whether it is the current choice. */
data class AMSValueList(val sortId: Int, val sortName: String, val sortCheck: Boolean)
