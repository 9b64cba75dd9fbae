// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSListScaffold
import com.appmysite.baselibrary.utils.dp

/** A titled list of pages with a search button: each row reports a tap on its title and, in list layout, on its arrow. */
class AMSPageListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleBar = AMSTitleBar(context)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private val scaffold = AMSListScaffold(this, titleBar, ScrollView(context).apply { addView(rows) }) {
        listener?.onTimeOutClicked()
        listener?.onRefreshButtonClick()
    }
    private var listener: AMSPageListComposeListener? = null
    private var uiValue = AMSPageUIValue()
    private var pages: List<AMSPageListValue> = emptyList()

    init {
        titleBar.setRightButton(listOf(AMSTitleBar.RightButtonType.SEARCH))
    }

    fun setPageListener(listener: AMSPageListComposeListener) {
        this.listener = listener
        titleBar.setTitleBarListener(listener)
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)

    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType) = titleBar.setLeftButton(leftButton)

    fun getTopAdView(): LinearLayout = scaffold.topAdView

    fun getBottomAdView(): LinearLayout = scaffold.bottomAdView

    /** Shows the progress bar and takes the colours and layout for the rows. */
    fun showProgressBar(uiValue: AMSPageUIValue) {
        this.uiValue = uiValue
        uiValue.backgroundColor?.firstColorInt()?.let(::setBackgroundColor)
        scaffold.hideTimeOut()
        scaffold.progressBar.visibility = VISIBLE
    }

    fun hideProgressBar() {
        scaffold.progressBar.visibility = GONE
    }

    fun showTimeOut(offline: Boolean = true) = scaffold.showTimeOut(offline)

    fun createPageList(pages: List<AMSPageListValue>) {
        this.pages = pages
        updateData()
    }

    /** A list of categories; their rows look like the pages' here, whatever the category look asked for. */
    fun createPageList(pages: List<AMSPageListValue>, isCategory: Boolean) = createPageList(pages)

    fun createPageList(pages: List<AMSPageListValue>, value: AMSCategoryValue) = createPageList(pages)

    /** Redraws the rows from the last list given. */
    fun updateData() {
        scaffold.hideTimeOut()
        rows.removeAllViews()
        val textColor = uiValue.textColor?.toColorInt()
        for (page in pages) {
            val row = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(16), dp(12), dp(16), dp(12))
                uiValue.tileBackColor?.firstColorInt()?.let(::setBackgroundColor)
            }
            row.addView(TextView(context).apply {
                text = page.itemTitle.orEmpty()
                textColor?.let(::setTextColor)
                setOnClickListener { listener?.onItemClick(page) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            if (uiValue.uiLayout == "1") {
                row.addView(TextView(context).apply {
                    text = "›"
                    setOnClickListener { listener?.onArrowClicked(page) }
                })
            }
            rows.addView(row)
        }
    }
}
