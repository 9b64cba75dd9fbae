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
 * The product list screen body: a bar with the cart count, a grid/list switch and optional filter
 * and sort buttons, then the paged product cards, with loading and time-out states. A card shows a
 * grey placeholder for the image, the title and price, and add-to-cart and wishlist buttons when
 * the product allows them.
 */
class AMSProductListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val cards = ProductCards()
    private val list = RecyclerView(context).apply { adapter = cards }
    private val countText = TextView(context)
    private val layoutButton = Button(context).apply { setOnClickListener { showGrid(!isGrid, notify = true) } }
    private val filterButton = Button(context).apply {
        text = "Filter"
        setOnClickListener { listener?.onFilterClicked() }
    }
    private val sortButton = Button(context).apply {
        text = "Sort"
        setOnClickListener { listener?.onSortingClicked() }
    }
    private val bar = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        addView(countText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(layoutButton)
        addView(filterButton)
        addView(sortButton)
    }
    private val scaffold = AMSListScaffold(this, bar, list) {
        listener?.onRetry()
        listener?.onRefreshButtonClick()
    }
    private var listener: AMSProductListener? = null
    private var isGrid = true
    private var imageShape = "rounded_corner"
    private var imageRatio = "1:1"

    init {
        showGrid(isGrid, notify = false)
    }

    fun setListener(listener: AMSProductListener) {
        this.listener = listener
    }

    fun createProductList(isGrid: Boolean, showFilter: Boolean, showSorting: Boolean) {
        filterButton.visibility = if (showFilter) VISIBLE else GONE
        sortButton.visibility = if (showSorting) VISIBLE else GONE
        scaffold.hideTimeOut()
        showGrid(isGrid, notify = false)
    }

    fun setImageShape(imageShape: String) {
        this.imageShape = imageShape
    }

    fun setImageRatio(imageRatio: String) {
        this.imageRatio = imageRatio
    }

    /** Shows the cart count in the bar. */
    fun count(count: String) {
        countText.text = if (count.isEmpty()) "" else "Cart: $count"
    }

    suspend fun submitData(pagingData: PagingData<AMSPostListValue>) = cards.submitData(pagingData)

    /** Products are on their way: clears the time-out state and shows the progress bar while [refreshing] an empty list. */
    fun updateData(refreshing: Boolean) {
        scaffold.hideTimeOut()
        scaffold.progressBar.visibility = if (refreshing && cards.itemCount == 0) VISIBLE else GONE
    }

    /** Shows the time-out state; [hasInternet] false words it for a lost connection. */
    @Suppress("FunctionName")
    fun SetTimeOut(hasInternet: Boolean) = scaffold.showTimeOut(offline = !hasInternet)

    private fun showGrid(isGrid: Boolean, notify: Boolean) {
        this.isGrid = isGrid
        list.layoutManager = if (isGrid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        layoutButton.text = if (isGrid) "List" else "Grid"
        if (notify) listener?.toggleProductsUi(isGrid)
    }

    private inner class ProductCards : PagingDataAdapter<AMSPostListValue, RecyclerView.ViewHolder>(SameProduct) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val card = LinearLayout(parent.context).apply {
                orientation = VERTICAL
                setPadding(dp(8), dp(8), dp(8), dp(8))
            }
            return object : RecyclerView.ViewHolder(card) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = holder.itemView as LinearLayout
            card.removeAllViews()
            val item = getItem(position) ?: return
            val id = item.itemId
            card.setOnClickListener {
                if (id != null) listener?.isIAP(id) { isIAP -> if (!isIAP) listener?.openProductDetails(item) }
            }
            card.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) }, LayoutParams(LayoutParams.MATCH_PARENT, dp(120)))
            card.addView(TextView(context).apply { text = item.itemTitle.orEmpty() })
            card.addView(TextView(context).apply { text = item.salePrice ?: item.price })
            if (item.enableAddToCart) {
                card.addView(Button(context).apply {
                    text = "Add to cart"
                    setOnClickListener { listener?.addToCart(item, 0) }
                })
            }
            if (item.showWishList && id != null) {
                card.addView(Button(context).apply {
                    text = if (item.isWishListed) "♥" else "♡"
                    setOnClickListener {
                        val favourite = !item.isWishListed
                        listener?.wishlistClicked(id, favourite) { updated ->
                            if (updated) {
                                item.isWishListed = favourite
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }
                    }
                })
            }
        }
    }

    private object SameProduct : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue) = oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue) = oldItem === newItem
    }
}
