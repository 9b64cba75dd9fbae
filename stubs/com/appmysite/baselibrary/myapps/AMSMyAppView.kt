// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.myapps

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject

fun interface AMSMyAppListener {
    fun onLogoutClicked()
}

/** The "my apps" list: a sign-out button, then one row a app, showing its name (app_name). */
class AMSMyAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var listener: AMSMyAppListener? = null
    private val apps = AppRows()

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            text = "Sign out"
            setOnClickListener { listener?.onLogoutClicked() }
        })
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = apps
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setListener(listener: AMSMyAppListener) {
        this.listener = listener
    }

    suspend fun submitData(pagingData: PagingData<JsonObject>) = apps.submitData(pagingData)

    /** Loads the list again from its first page. */
    fun onRefreshApps() = apps.refresh()

    private inner class AppRows : PagingDataAdapter<JsonObject, RecyclerView.ViewHolder>(SameApp) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val app = getItem(position) ?: return
            (holder.itemView as TextView).text = app["app_name"]?.asString
        }
    }

    private object SameApp : DiffUtil.ItemCallback<JsonObject>() {
        override fun areItemsTheSame(oldItem: JsonObject, newItem: JsonObject) = oldItem["id"] == newItem["id"]

        override fun areContentsTheSame(oldItem: JsonObject, newItem: JsonObject) = oldItem == newItem
    }
}
