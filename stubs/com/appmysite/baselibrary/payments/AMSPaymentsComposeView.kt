// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.payments

import android.content.Context
import android.util.AttributeSet
import com.appmysite.baselibrary.shipping.AMSChoiceList

/** The payment methods to pick from, the first picked at the start, and a button that confirms the pick. */
class AMSPaymentsComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AMSChoiceList<AMSPaymentsValue>(context, attrs) {

    fun createShippingList(methods: ArrayList<AMSPaymentsValue>, value: AMSPaymentsComposeValue) =
        show(methods.map { it to it.title.orEmpty() }, value.text, value.buttonColor, value.textColor)
}
