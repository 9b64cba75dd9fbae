/*
 * Bundles the flags and optional icon data that decide the header's left button.
 */
package app.homescreen

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderIconData

internal data class HeaderLeftButtonState(
    val showMenu: Boolean,
    val showBack: Boolean,
    val leftIconData: AMSHomeScreenHeaderIconData?,
)
