// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.LinearLayout
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

interface AMSSimpleWebViewListener {
    fun onBackPressClicked()
}

/** A web page under a title bar whose back button tells the listener. */
class AMSSimpleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var listener: AMSSimpleWebViewListener? = null
    private val titleBar = AMSTitleBar(context)
    val webView = WebView(context)

    init {
        orientation = VERTICAL
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                listener?.onBackPressClicked()
            }
        })
        addView(titleBar)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)

    fun setListener(listener: AMSSimpleWebViewListener) {
        this.listener = listener
    }

    fun loadWebUrl(url: String) = webView.loadUrl(url)
}
