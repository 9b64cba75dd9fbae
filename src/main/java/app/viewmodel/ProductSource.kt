/*
 * Loads product pages for a ListViewModel and turns each product into a list row. load copies the
 * view model's filters, adds the page number and fetches. Around each fetch it sets the view
 * model's loading flag, and it reports the loaded products and the first page's outcome to
 * productListener. Each row is built from the view model's defaultData, isRefreshing and hasNext,
 * the stored settings and the wishlist.
 */
package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.utils.AppSettings2
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * The pages of the product list at [ListViewModel.query], with [ListViewModel.filters] as the
 * query (sort, stock, "limit" products a page). Loaded products are handed to the screen, so taps
 * on their rows find them.
 */
class ProductSource(private val viewModel: ListViewModel) : PagingSource<Int, AMSPostListValue>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        val page = params.key ?: 1
        // A copy, so putting the page number in it leaves the view model's shared filters
        // untouched.
        val query = HashMap(viewModel.filters)
        query["page"] = page
        // The short-page test uses the filters' own numeric limit when there is one, since that is
        // the page size the query asks for; with limit 10, a page of 10 items gets a next key and
        // 9 items end the list.
        val limit = (query["limit"] as? Number)?.toInt() ?: params.loadSize
        // Uses value, which LiveData allows only on the main thread.
        viewModel.loading.value = true
        val result = viewModel.repository.getProducts(viewModel.query, query)
        viewModel.loading.value = false
        return when (result) {
            is Resource.Success -> {
                val products = result.value
                // Each successful page is handed over before it is shown, so a tap on any loaded
                // row can find its product.
                viewModel.productListener?.addProducts(products)
                // Only page 1 reports success, so the screen's loaded state is set once per
                // refresh, not once per scrolled page.
                if (page == 1) viewModel.productListener?.onProductsLoaded(true)
                LoadResult.Page(
                    data = products.map(::toListValue),
                    prevKey = if (page == 1) null else page - 1,
                    // A page shorter than the limit is the last one.
                    nextKey = if (products.size < limit) null else page + 1
                )
            }

            is Resource.Failure -> {
                // A later page's failure shows only as the paging Error; for page 1, the screen
                // chooses between its no-internet state and its failed state.
                if (page == 1) {
                    if (result.isNetworkError) viewModel.productListener?.showNoInternet()
                    else viewModel.productListener?.onProductsLoaded(false)
                }
                LoadResult.Error(Exception("Please try again later"))
            }
        }
    }

    /**
     * Null makes every refresh start again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? = null

    /**
     * The context, the settings and the currency symbol are looked up again for every product.
     */
    private fun toListValue(product: Value) = AMSPostListValue().apply {
        val context = viewModel.productListener?.context
        val settings = context?.let { ApiData.getInstance().getSettingsData(it) }
        val productSettings = viewModel.defaultData?.theme?.app_settings?.product_settings
        val symbol = viewModel.defaultData?.currency_symbol?.let { AMSViewUtils.asHtmlString2(it) }.orEmpty()
        // When there is no old price, price and salePrice both show newPrice.
        val (oldPrice, newPrice) = AppSettings2.getPrices(product, viewModel.defaultData ?: DefaultData())
        itemId = product.id.toString()
        itemTitle = product.name
        webLink = product.permalink
        type = product.type ?: "simple"
        // Images without a src are dropped, and the first one left is the row image, or empty when
        // none is left.
        images = product.images.orEmpty().mapNotNull { it.src }
        itemImageUrl = images.firstOrNull().orEmpty()
        currencySymbol = symbol
        isOnSale = product.on_sale
        price = AppSettings2.getFormattedPrice(oldPrice ?: newPrice, settings, symbol)
        salePrice = AppSettings2.getFormattedPrice(newPrice, settings, symbol)
        stockQuantity = product.stock_quantity ?: -1
        // Any status other than outofstock, null included, counts as in stock.
        stockStatus = product.stock_status != "outofstock"
        enableRating = viewModel.isRefreshing
        enableReviews = viewModel.hasNext
        // Add to cart needs the login module on and the listing setting on; only simple products
        // in stock qualify.
        enableAddToCart = viewModel.defaultData?.theme?.app_settings?.general_settings?.disable_login_signup_module != 1 &&
            productSettings?.show_add_to_cart_on_listing_page == 1 && type == "simple" && stockStatus == true
        showWishList = AppSettings2.isWishlistEnabled && productSettings?.enable_wishlist_on_listing_page == 1
        // Without a context, the row shows as not wishlisted.
        isWishListed = context != null && ApiData.getInstance().getWishListData(context).contains(itemId)
    }
}
