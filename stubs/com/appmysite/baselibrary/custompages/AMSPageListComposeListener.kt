// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompages

import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** Events from [AMSPageListComposeView]; its own title bar reports through the inherited title-bar calls. */
interface AMSPageListComposeListener : AMSTitleBarListener {
    fun onItemClick(positionItem: AMSPageListValue)

    fun onArrowClicked(positionItem: AMSPageListValue)

    fun onRefreshButtonClick()

    fun onTimeOutClicked() {}
}
