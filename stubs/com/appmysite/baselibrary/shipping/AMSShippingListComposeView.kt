// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.shipping

import android.content.Context
import android.util.AttributeSet

/** The shipping methods with their prices to pick from, the first picked at the start, and a button that confirms the pick. */
class AMSShippingListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AMSChoiceList<AMSShippingListComposeValue>(context, attrs) {

    fun createShippingList(methods: ArrayList<AMSShippingListComposeValue>, value: AMSShippingComposeValue) =
        show(methods.map { it to "${it.title}: ${it.currencySymbol}${it.price}" }, value.text, value.buttonColor, value.textColor)
}
