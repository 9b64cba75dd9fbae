// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.utils.dp

/** The side menu: each entry's name, its sub-entries indented under it, the secondary entries last. */
class AMSComposeMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var listener: AMSComposeMenuListener? = null
    private var secondary: List<AMSSideMenuItem> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setMenuListener(listener: AMSComposeMenuListener) {
        this.listener = listener
    }

    /** Shows [items] as the primary entries, above the secondary ones given last. */
    fun createMenuItems(items: ArrayList<AMSSideMenuItem>) = setLists(items, secondary)

    fun setLists(primary: List<AMSSideMenuItem>, secondary: List<AMSSideMenuItem>) {
        this.secondary = secondary
        removeAllViews()
        (primary + secondary).forEach { addEntry(it, 0) }
    }

    private fun addEntry(item: AMSSideMenuItem, depth: Int) {
        addView(TextView(context).apply {
            text = item.itemName.orEmpty()
            setPadding(dp(16 + 16 * depth), dp(12), dp(16), dp(12))
            setOnClickListener { listener?.onSideMenuItemClick(item) }
        })
        item.sideMenuSubItemList.forEach { addEntry(it, depth + 1) }
    }
}
