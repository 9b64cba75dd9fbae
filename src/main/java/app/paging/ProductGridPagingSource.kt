/*
 * Sends each request with headers built from the token. The page result and the listener's reports
 * are left to productPage. Refresh keys follow the same rule as the other product sources.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.CoroutineUtils
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.SimpleApiRepository
import app.network.requests.toQueryMap

/**
 * Numbered pages of 20 products from [apiUrl], asked for as the signed-in user ([token] is sent as
 * the Authorization header). Otherwise as [ListPagingSource].
 */
class ProductGridPagingSource(
    private val repository: SimpleApiRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductPagingInterface?,
    private val isGrid: Boolean,
    private val isRefresh: Boolean,
    private val token: String
) : PagingSource<Int, Value>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val currentPage = params.key ?: 1
        // Both values are rewritten on every load, so the shared map always carries the current
        // page.
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        val response = CoroutineUtils.runSuspending {
            repository.api.getProducts(apiUrl, repository.buildHeaders(token), queryMap.toQueryMap())
        }
        // productPage adds the products to the listener and ends paging on a page shorter than 20.
        // On the first page it also reports whether loading worked and whether the list is empty.
        return productPage(currentPage, response, listener)
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        if (isRefresh) 1 else state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) ?: 1 }
}
