package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.SimpleApiRepository

/**
 * Numbered pages of 20 products from [apiUrl]. The caller's queryMap is written to on every load.
 * [defaultData] and [isGrid] describe how the screen shows the products; the pages are the same
 * either way. With [isRefresh], a refresh starts again from page 1; otherwise it reloads the page
 * on screen.
 */
class ListPagingSource(
    private val repository: SimpleApiRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductPagingInterface?,
    private val isGrid: Boolean,
    private val isRefresh: Boolean
) : PagingSource<Int, Value>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val currentPage = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        return try {
            productPage(currentPage, repository.getProducts(apiUrl, queryMap), listener)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        if (isRefresh) 1 else state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) ?: 1 }
}

/** One numbered page of products; the first page also tells [listener] how the load went. */
internal fun productPage(
    currentPage: Int,
    response: Resource<List<Value>>,
    listener: ProductPagingInterface?
): PagingSource.LoadResult<Int, Value> = when (response) {
    is Resource.Success -> {
        val products = response.value
        listener?.addProducts(products)
        if (currentPage == 1) {
            listener?.onProductsLoaded(true)
            if (products.isEmpty()) listener?.showEmptyState()
        }
        // A page shorter than 20 ends paging.
        PagingSource.LoadResult.Page(
            data = products,
            prevKey = if (currentPage == 1) null else currentPage - 1,
            nextKey = if (products.size < 20) null else currentPage + 1
        )
    }
    is Resource.Failure -> {
        // Only the first page changes the screen: no internet, or the empty state.
        if (currentPage == 1) {
            if (response.isNetworkError) listener?.showNoInternet() else listener?.showEmptyState()
            listener?.onProductsLoaded(false)
        }
        PagingSource.LoadResult.Error(Exception("Please try again later"))
    }
}
