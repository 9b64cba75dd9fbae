// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.myapps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The "my apps" list. The stand-in is given no apps, so a refresh only redraws the view. */
class AMSMyAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun onRefreshApps() {
        requestLayout()
        invalidate()
    }
}
