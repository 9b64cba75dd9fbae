// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.utils.AMSListScaffold
import com.appmysite.baselibrary.utils.dp

/**
 * The post list screen body: a bar with the post count and optional filter and sort buttons, then
 * the paged posts, with loading, time-out and no-bookmarks states. A post shows a grey placeholder for its
 * image, its title, date, author and excerpt as its flags say, and a bookmark button.
 */
class AMSPostListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val posts = PostRows()
    private val list = RecyclerView(context).apply {
        adapter = posts
        layoutManager = LinearLayoutManager(context)
    }
    private val countText = TextView(context).apply { visibility = GONE }
    private val emptyText = TextView(context).apply {
        text = "No bookmarks yet"
        visibility = GONE
    }
    private val filterButton = Button(context).apply {
        text = "Filter"
        visibility = GONE
        setOnClickListener { listener?.onFilterClicked() }
    }
    private val sortButton = Button(context).apply {
        text = "Sort"
        visibility = GONE
        setOnClickListener { listener?.onSortingClicked() }
    }
    private val bar = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        addView(countText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(emptyText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(filterButton)
        addView(sortButton)
    }
    private val scaffold = AMSListScaffold(this, bar, list) { listener?.onRefreshButtonClick() }
    private var listener: AMSPostListListener? = null
    private var imageRatio = "1:1"
    private var imageShape = "soft_corner"
    private var bookmarkIds: Set<String> = emptySet()
    private val removedIds = HashSet<String>()

    fun setListener(listener: AMSPostListListener) {
        this.listener = listener
    }

    fun createPostList(isGrid: Boolean, showFilter: Boolean, showSorting: Boolean) {
        list.layoutManager = if (isGrid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        filterButton.visibility = if (showFilter) VISIBLE else GONE
        sortButton.visibility = if (showSorting) VISIBLE else GONE
    }

    fun setImageRatio(imageRatio: String) {
        this.imageRatio = imageRatio
    }

    fun setImageShape(imageShape: String) {
        this.imageShape = imageShape
    }

    suspend fun submitData(pagingData: PagingData<AMSPostListValue>) = posts.submitData(pagingData)

    /** Marks as bookmarked exactly the posts whose ids are in [bookmarkIds]. */
    fun refreshAdapterData(bookmarkIds: List<Long>) {
        this.bookmarkIds = bookmarkIds.mapTo(HashSet()) { it.toString() }
        posts.notifyItemRangeChanged(0, posts.itemCount)
    }

    /** Posts are on their way: clears the time-out state, and goes back to the top when [refresh]. */
    fun updateData(refresh: Boolean) {
        scaffold.hideTimeOut()
        emptyText.visibility = GONE
        list.visibility = VISIBLE
        if (refresh) list.scrollToPosition(0)
    }

    fun showTimeOut(offline: Boolean = true) = scaffold.showTimeOut(offline)

    fun setShowCount(show: Boolean) {
        countText.visibility = if (show) VISIBLE else GONE
    }

    fun setUpdateListCount(count: String) {
        countText.text = "$count posts"
    }

    /** Takes the post with [id] off the list. */
    fun removeItemById(id: Long) {
        removedIds += id.toString()
        posts.notifyItemRangeChanged(0, posts.itemCount)
    }

    /** Shows that there are no bookmarked posts, in place of the list. */
    fun showEmptyBookmark() {
        emptyText.visibility = VISIBLE
        list.visibility = GONE
    }

    /** Shows the number of posts the list holds. */
    fun refreshCountFromAdapter() {
        setShowCount(true)
        setUpdateListCount(posts.snapshot().count { it != null && it.itemId !in removedIds }.toString())
    }

    fun getTopAdView(): LinearLayout = scaffold.topAdView

    fun getBottomAdView(): LinearLayout = scaffold.bottomAdView

    private inner class PostRows : PagingDataAdapter<AMSPostListValue, RecyclerView.ViewHolder>(SamePost) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = VERTICAL
                setPadding(dp(16), dp(8), dp(16), dp(8))
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as LinearLayout
            row.removeAllViews()
            val post = getItem(position)?.takeIf { it.itemId !in removedIds } ?: return
            row.setOnClickListener { listener?.onItemClickedPageDetail(post) }
            if (!post.itemImageUrl.isNullOrEmpty()) {
                row.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) }, LayoutParams(LayoutParams.MATCH_PARENT, dp(120)))
            }
            row.addText(post.itemTitle)
            if (post.showDate) row.addText(post.dateString)
            if (post.showAuthor) row.addText(post.authorName)
            row.addText(post.itemDesc)
            val id = post.itemId
            if (post.showBookMark && id != null) {
                val bookmarked = id in bookmarkIds
                row.addView(Button(context).apply {
                    text = if (bookmarked) "Remove bookmark" else "Bookmark"
                    setOnClickListener {
                        listener?.onBookmarkClicked(id, !bookmarked) { success ->
                            if (success) {
                                bookmarkIds = if (bookmarked) bookmarkIds - id else bookmarkIds + id
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }
                    }
                })
            }
        }

        private fun LinearLayout.addText(text: String?) {
            if (!text.isNullOrEmpty()) addView(TextView(context).apply { this.text = text })
        }
    }

    private object SamePost : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue) = oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue) = oldItem === newItem
    }
}
