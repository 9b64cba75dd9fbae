/*
 * Loads numbered pages of orders for Paging 3, 20 per request, and tells the orders screen whether
 * to show its empty view. Each load sets per_page and page in the shared query map, calls the
 * repository with the token, and returns the orders as untyped items keyed by 1-based page number.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.network.Resource
import app.homescreen.OrdersFragment
import app.network.requests.PremiumOrderRepository
import app.jaldetia.android.network.NetworkException
import java.util.ArrayList

class QueryPagingSource(
    private val repository: PremiumOrderRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val token: String,
    private val listener: OrdersFragment
) : PagingSource<Int, Any>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val currentPage = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        return try {
            when (val response = repository.getOrders(apiUrl, token, queryMap)) {
                is Resource.Success -> {
                    val result = ArrayList<Any>()
                    result.addAll(response.value)
                    // The first page decides the empty view, so an empty last page keeps the list.
                    if (currentPage == 1) listener.showEmptyView(result.isEmpty())
                    // Paging stops at the first page with fewer than 20 orders. Page 2 with 20
                    // orders gives next key 3 and previous key 1.
                    return LoadResult.Page(
                        data = result,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (result.isNullOrEmpty() || result.size < 20) null else currentPage+1
                    )
                }
                is Resource.Failure -> {
                    // Any failure on page 1 shows the empty view, whatever its cause.
                    if (currentPage == 1) listener.showEmptyView(true)
                    val failureException =
                        if (response.isNetworkError && currentPage == 1) {
                            // A network failure on page 1 comes back as a NetworkException, so its
                            // type differs from the generic error used for other failures and
                            // later pages.
                            NetworkException()
                        } else {
                            Exception("Please try again later")
                        }
                    LoadResult.Error(failureException)
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Every refresh reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = 1
}
