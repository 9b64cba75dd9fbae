// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.floatingIcon

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.appmysite.baselibrary.utils.dp

/** A floating icon button; a solid placeholder stands in for the icon. */
class AMSFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        setBackgroundColor(Color.DKGRAY)
        minimumWidth = dp(56)
        minimumHeight = dp(56)
    }
}
