/*
 * Loads cursor-keyed pages of products for Paging 3 and sets the product screen's state through
 * the listener. Each load fetches the section page after the given key and maps it to product rows
 * using the default data, context and filter and sort flags. It also hands the raw "products"
 * entries to the listener. Only the first load, with a null key, chooses between the empty state,
 * the no-internet view and the loaded flag; later pages only append.
 */
package app.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.home.HomeScreenContentMapper
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.SectionRepository

class ProductPagingSource(
    private val repository: SectionRepository,
    private val apiUrl: String,
    private val listener: ProductPagingInterface,
    private val context: Context,
    private val defaultData: DefaultData,
    private val hasFilter: Boolean,
    private val hasSort: Boolean
) : PagingSource<String, Any>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        val nextKey = params.key
        return try {
            when (val response = repository.loadSectionItems(apiUrl, nextKey)) {
                is Resource.Success -> {
                    val loadedList = response.value.getSectionValues()
                    // When hasMore is false the next key is null, and no further loads follow.
                    val nextKeyItemId = if (response.value.hasMore) response.value.getLastItemId() else null
                    // The list gets the mapper's rows, while the listener gets a separate list
                    // built from the "products" entry. Entries that are not maps are skipped, and
                    // a missing entry adds nothing.
                    val products = HomeScreenContentMapper.toProductListValues(loadedList, defaultData, context, hasFilter, hasSort)
                    // The screen keeps the products of every page, so a tap on a row finds its product.
                    listener.addProducts((loadedList?.get("products") as? List<*>).orEmpty().mapNotNull { item ->
                        (item as? Map<*, *>)?.let(HomeScreenContentMapper::buildProductValue)
                    })
                    // The empty-view state is set only from the first page, so later pages never
                    // change it.
                    if (nextKey == null) {
                        if (products.isNullOrEmpty()){
                            listener.showEmptyState()
                        } else {
                            // The loaded flag is sent only when the first page has at least one
                            // product.
                            listener.onProductsLoaded(true)
                        }
                    }
                    return LoadResult.Page(
                        data = products,
                        prevKey = null,
                        nextKey = nextKeyItemId
                    )
                }
                is Resource.Failure -> {
                    if (response.isNetworkError && nextKey == null) {
                        // Network errors are only reported for the first page.
                        listener.showNoInternet()
                    } else if (nextKey == null){
                        // Any other failure on the first page shows the empty state instead.
                        listener.showEmptyState()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            // An exception from the request, the mapping or a listener call shows the empty state
            // on any page, unlike the failure branch, which acts only on the first page.
            listener.showEmptyState()
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh reload from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? = null
}
