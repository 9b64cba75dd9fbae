// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.os.SystemClock
import android.text.Html
import android.view.View

object AMSViewUtils {
    private const val CLICK_INTERVAL_MS = 1000L
    internal var lastAcceptedClick: Long? = null

    /** True when a click may go ahead; false for a repeat within a second of the last accepted one. */
    fun preventMultipleClicks(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAcceptedClick?.let { now - it < CLICK_INTERVAL_MS } == true) return false
        lastAcceptedClick = now
        return true
    }

    /** Decodes HTML markup and entities, e.g. "&#36;" gives "$"; null gives "". */
    fun asHtmlString2(text: String?): String = if (text == null) "" else Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString()
}

internal fun View.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
