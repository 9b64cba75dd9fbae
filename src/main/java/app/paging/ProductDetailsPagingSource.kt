/*
 * Serves related products to the paging library in numbered pages of 20. Before each request it
 * writes per_page and page into the caller's queryMap, then sends the request with the
 * repository's headers. Each page's products are passed to the listener as they arrive. The only
 * failure that changes the screen is a network error on the first page, which shows no internet. A
 * refresh either restarts at page 1 or reloads the page around the visible position.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.CoroutineUtils
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.ProductDetailsRepository
import app.network.requests.toQueryMap

/**
 * The products shown under a product (its related products at [apiUrl]), numbered pages of 20.
 * Otherwise as [ListPagingSource].
 */
class ProductDetailsPagingSource(
    private val repository: ProductDetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductPagingInterface?,
    private val isGrid: Boolean,
    private val isRefresh: Boolean
) : PagingSource<Int, Value>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val currentPage = params.key ?: 1
        // The caller's map is changed in place, so anyone else holding the same map sees the last
        // page asked for.
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        val response = CoroutineUtils.runSuspending {
            repository.api.getProducts(apiUrl, repository.buildHeaders(), queryMap.toQueryMap())
        }
        return when (response) {
            is Resource.Success -> {
                val products = response.value
                // Unlike productPage, the first page never reports loaded or empty to the
                // listener.
                listener?.addProducts(products)
                LoadResult.Page(
                    data = products,
                    prevKey = if (currentPage == 1) null else currentPage - 1,
                    nextKey = if (products.size < 20) null else currentPage + 1
                )
            }
            is Resource.Failure -> {
                // A failure on a later page, or one that is not a network error, only shows as the
                // paging error.
                if (currentPage == 1 && response.isNetworkError) listener?.showNoInternet()
                LoadResult.Error(Exception("Please try again later"))
            }
        }
    }

    /**
     * Without isRefresh, the key is the anchor's page: one past its prevKey (prevKey 2 gives page
     * 3), and 1 for a first page whose prevKey is null. With no anchor, the key is null.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        if (isRefresh) 1 else state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) ?: 1 }
}
