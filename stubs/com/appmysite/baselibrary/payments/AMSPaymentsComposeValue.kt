// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.payments

import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.model.AMSColorItem

/** The look of the payment list's button, and its label. */
class AMSPaymentsComposeValue {
    var buttonColor: Color? = null
    var textColor: AMSColorItem? = null
    var text: String = ""
        private set

    fun setText(text: String) {
        this.text = text
    }
}
