// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.premiumpurchaseview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.appmysite.baselibrary.utils.dp

interface AMSPremiumPurchaseViewListener {
    fun onCloseBtnClick()
    fun onPurchaseBtnClick()
}

/** What the premium purchase screen shows; images are taken but not drawn by the stand-in. */
class AMSPremiumPurchaseViewValue {
    internal var heading = ""
    internal var description = ""
    internal var purchaseText = ""
    internal var closeText = ""
    internal var colors = HashMap<String, Int>()

    fun setBackground(url: String) = Unit
    fun setIcon(url: String) = Unit
    fun setIconBlack(black: Boolean) = Unit
    fun setAlignment(alignment: String) = Unit
    fun setPremiumPurchaseHeading(text: String) { heading = text }
    fun setPremiumPurchaseDescription(text: String) { description = text }
    fun setPurchaseButtonText(text: String) { purchaseText = text }
    fun setCloseButtonText(text: String) { closeText = text }
    fun setPrimaryTextColor(hex: String) = color("primary", hex)
    fun setPrimaryTextColorAlpha(alpha: Float) = alpha("primary", alpha)
    fun setSecondaryTextColor(hex: String) = color("secondary", hex)
    fun setSecondaryTextColorAlpha(alpha: Float) = alpha("secondary", alpha)
    fun setButtonBackgroundColor(hex: String) = color("button", hex)
    fun setButtonBackgroundColorAlpha(alpha: Float) = alpha("button", alpha)
    fun setButtonTextColor(hex: String) = color("buttonText", hex)
    fun setButtonTextColorAlpha(alpha: Float) = alpha("buttonText", alpha)

    private fun color(name: String, hex: String) {
        colors[name] = ColorUtils.setAlphaComponent(Color.parseColor(hex), Color.alpha(colors[name] ?: Color.BLACK))
    }

    private fun alpha(name: String, alpha: Float) {
        colors[name] = ColorUtils.setAlphaComponent(colors[name] ?: Color.BLACK, (alpha * 255).toInt())
    }
}

/** A full-screen offer: heading, description, a purchase button (with its progress) and a close button. */
class AMSPremiumPurchaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var listener: AMSPremiumPurchaseViewListener? = null
    private val heading = TextView(context).apply { textSize = 22f }
    private val description = TextView(context)
    private val purchaseButton = Button(context).apply { setOnClickListener { listener?.onPurchaseBtnClick() } }
    private val progress = ProgressBar(context).apply { visibility = GONE }
    private val closeButton = Button(context).apply { setOnClickListener { listener?.onCloseBtnClick() } }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(dp(24), dp(24), dp(24), dp(24))
        setBackgroundColor(Color.WHITE)
        isClickable = true
        listOf(heading, description, purchaseButton, progress, closeButton).forEach(::addView)
    }

    fun setPremiumPurchaseListener(listener: AMSPremiumPurchaseViewListener) {
        this.listener = listener
    }

    fun openPremiumScreen(value: AMSPremiumPurchaseViewValue) {
        heading.text = value.heading
        description.text = value.description
        purchaseButton.text = value.purchaseText
        closeButton.text = value.closeText
        value.colors["primary"]?.let(heading::setTextColor)
        value.colors["secondary"]?.let(description::setTextColor)
        value.colors["button"]?.let(purchaseButton::setBackgroundColor)
        value.colors["buttonText"]?.let(purchaseButton::setTextColor)
    }

    /** While loading, the purchase button is off and the progress shows. */
    fun setPurchaseButtonLoading(loading: Boolean) {
        purchaseButton.isEnabled = !loading
        progress.visibility = if (loading) VISIBLE else GONE
    }
}
