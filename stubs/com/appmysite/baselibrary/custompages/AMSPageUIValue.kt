// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompages

import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel

/** Colours and layout for [AMSPageListComposeView]. Layout "1" is a list with arrows, "2" tiles without. */
class AMSPageUIValue {
    internal var tileBackColor: AMSColorModel? = null
    internal var backgroundColor: AMSColorModel? = null
    internal var textColor: AMSColorItem? = null
    internal var uiLayout = "1"

    fun setTileBackColor(color: AMSColorModel?) {
        tileBackColor = color
    }

    fun setBackgroundColor(color: AMSColorModel?) {
        backgroundColor = color
    }

    fun setTextColor(color: AMSColorItem) {
        textColor = color
    }

    fun setUiLayout(layout: String) {
        uiLayout = layout
    }
}
