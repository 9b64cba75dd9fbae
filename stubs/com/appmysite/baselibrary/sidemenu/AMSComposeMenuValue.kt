// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.sidemenu

import com.appmysite.baselibrary.model.AMSSideMenuItem

/** The side menu's two lists: the primary entries, and the secondary ones shown under them. */
class AMSComposeMenuValue {
    private val primaryList = ArrayList<AMSSideMenuItem>()
    private var secondaryList = ArrayList<AMSSideMenuItem>()

    fun getPrimaryList(): ArrayList<AMSSideMenuItem> = primaryList

    fun getSecondaryList(): ArrayList<AMSSideMenuItem> = secondaryList

    fun setSecondaryList(list: ArrayList<AMSSideMenuItem>) {
        secondaryList = list
    }
}
