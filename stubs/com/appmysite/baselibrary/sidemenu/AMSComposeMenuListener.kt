// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.sidemenu

import com.appmysite.baselibrary.model.AMSSideMenuItem

/** Taps on [AMSComposeMenuView]'s entries. */
interface AMSComposeMenuListener {
    fun onSideMenuItemClick(item: AMSSideMenuItem)
}
