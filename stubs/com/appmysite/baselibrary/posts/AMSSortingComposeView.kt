// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.posts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.appmysite.baselibrary.utils.dp

/** A dialog listing the sort options, the current one ticked; picking one or closing dismisses it. */
class AMSSortingComposeView : DialogFragment() {
    private var sortingValue = AMSSortingValue()
    private var listener: AMSSortingListener? = null

    fun setSortingList(sortingValue: AMSSortingValue) {
        this.sortingValue = sortingValue
    }

    fun setListener(listener: AMSSortingListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            for (option in sortingValue.sortingList) {
                addView(TextView(context).apply {
                    text = if (option.sortCheck) "✓ ${option.sortName}" else option.sortName
                    setPadding(dp(16), dp(12), dp(16), dp(12))
                    setOnClickListener {
                        listener?.onItemClick(option.sortId, option.sortName, true)
                        dismiss()
                    }
                })
            }
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener {
                    listener?.onCloseClick()
                    dismiss()
                }
            })
        }
    }
}
