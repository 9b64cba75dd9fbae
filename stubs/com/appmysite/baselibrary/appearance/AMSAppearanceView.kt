// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.dp

/** What the appearance screen shows: its title bar, the mode now chosen and the app's version. */
class AMSAppearanceValue {
    var titleBarLeftButton = AMSTitleBar.LeftButtonType.BACK
    var titleHeading = ""
    var selectedAppearance = AMSColorUtils.ColorMode.DEFAULT
    var version = ""
}

/** The colour modes, one row each under a title bar; the chosen one is marked with "✓". */
class AMSAppearanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun createAppearanceView(
        appearanceData: AMSAppearanceValue,
        appearanceList: List<AMSColorUtils.ColorMode>,
        titleList: List<String>,
        onAppearanceClickListener: (AMSColorUtils.ColorMode) -> Unit,
        onBackClickListener: () -> Unit
    ) {
        removeAllViews()
        addView(AMSTitleBar(context).apply {
            setTitleBarHeading(appearanceData.titleHeading)
            setLeftButton(appearanceData.titleBarLeftButton)
            setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = onBackClickListener()
            })
        })
        appearanceList.forEachIndexed { index, mode ->
            addView(TextView(context).apply {
                text = titleList[index] + if (mode == appearanceData.selectedAppearance) " ✓" else ""
                setPadding(dp(16), dp(12), dp(16), dp(12))
                setOnClickListener { onAppearanceClickListener(mode) }
            })
        }
        addView(TextView(context).apply {
            text = appearanceData.version
            setPadding(dp(16), dp(12), dp(16), dp(12))
        })
    }
}
