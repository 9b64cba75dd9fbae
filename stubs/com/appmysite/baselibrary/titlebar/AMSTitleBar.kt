// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.dp

/** A heading between a left button (back or menu) and a row of right buttons, with a cart badge. */
class AMSTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class LeftButtonType { BACK, MENU, NONE }

    enum class RightButtonType { SEARCH, CART, WISH, BOOK }

    private var listener: AMSTitleBarListener? = null
    private var leftButtonType = LeftButtonType.BACK
    private val leftButton = button("←") { listener?.onLeftButtonClick(leftButtonType) }
    private val heading = TextView(context).apply {
        textSize = 18f
        AMSFontUtils.currentHeadingTypeface?.let { typeface = it }
    }
    private val rightButtons = LinearLayout(context)
    private val cartBadge = TextView(context).apply { visibility = GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        if (AMSColorUtils.rtl) layoutDirection = LAYOUT_DIRECTION_RTL
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButtons)
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        this.listener = listener
    }

    fun setTitleBarHeading(heading: String) {
        this.heading.text = heading
    }

    /** A heading that is shown as given (not translated). */
    fun setTitleBarStaticHeading(heading: String) = setTitleBarHeading(heading)

    fun setLeftButton(leftButton: LeftButtonType) {
        leftButtonType = leftButton
        this.leftButton.text = if (leftButton == LeftButtonType.MENU) "☰" else "←"
        this.leftButton.visibility = if (leftButton == LeftButtonType.NONE) GONE else VISIBLE
    }

    fun setRightButton(rightButtons: List<RightButtonType>) {
        this.rightButtons.removeAllViews()
        for (type in rightButtons) {
            val label = when (type) {
                RightButtonType.SEARCH -> "Search"
                RightButtonType.CART -> "Cart"
                RightButtonType.WISH -> "Wishlist"
                RightButtonType.BOOK -> "Bookmarks"
            }
            this.rightButtons.addView(button(label) { listener?.onRightButtonClick(type) })
            if (type == RightButtonType.CART) this.rightButtons.addView(cartBadge)
        }
    }

    /** Shows [text] in the cart badge with the given View visibility. */
    fun setCartText(text: String, visibility: Int) {
        cartBadge.text = text
        cartBadge.visibility = visibility
    }

    private fun button(label: String, onClick: () -> Unit) = TextView(context).apply {
        text = label
        setPadding(dp(12), dp(12), dp(12), dp(12))
        setOnClickListener { onClick() }
    }
}
