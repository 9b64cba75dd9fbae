// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.utils.dp

/**
 * The filter screen body: each filter's name with its values, a tap picking or dropping a value,
 * and an Apply button that hands the listener each filter with the values picked.
 */
class AMSFilterComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var listener: AMSFilterListener? = null

    init {
        orientation = VERTICAL
    }

    fun setListener(listener: AMSFilterListener) {
        this.listener = listener
    }

    /** Shows [filters] (AMSFilterModel, their values in itemList), the values in [selected] picked. */
    fun loadData(filters: List<*>, selected: ArrayList<AMSFilterModel>) {
        removeAllViews()
        val models = filters.filterIsInstance<AMSFilterModel>()
        val picked = selected.flatMap { it.itemList.orEmpty() }.map { it.itemId }.toMutableSet()
        for (filter in models) {
            addView(TextView(context).apply { text = filter.itemName; textSize = 16f })
            for (value in filter.itemList.orEmpty()) {
                addView(TextView(context).apply {
                    setPadding(dp(16), dp(8), dp(16), dp(8))
                    val show = { text = (if (value.itemId in picked) "☑ " else "☐ ") + value.itemName }
                    show()
                    setOnClickListener {
                        if (!picked.remove(value.itemId)) picked.add(value.itemId)
                        show()
                    }
                })
            }
        }
        addView(Button(context).apply {
            text = "Apply"
            setOnClickListener {
                listener?.onApplyFilter(models.mapNotNullTo(ArrayList()) { filter ->
                    val values = filter.itemList.orEmpty().filter { it.itemId in picked }
                    if (values.isEmpty()) null else AMSFilterModel().apply {
                        itemId = filter.itemId
                        itemName = filter.itemName
                        itemList = ArrayList(values)
                    }
                })
            }
        })
    }
}

interface AMSFilterListener {
    /** Apply was tapped: each filter with a value picked, its picked values in itemList. */
    fun onApplyFilter(selected: ArrayList<AMSFilterModel>)
}
