package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.network.requests.ForgotPasswordRepository
import app.network.requests.toQueryMap

/**
 * Products from [apiUrl] other than [itemId] and [excludedIds] (for example the products shown
 * beside one product), numbered pages of 20. Without [showAll] only the first page is loaded.
 * [isGrid] describes how the screen shows them; the pages are the same either way.
 */
class ItemListPagingSource(
    private val repository: ForgotPasswordRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val itemId: Long?,
    private val showAll: Boolean,
    private val isGrid: Boolean,
    private val excludedIds: List<Long>
) : PagingSource<Int, Value>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val currentPage = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        val response = CoroutineUtils.runSuspending {
            repository.api.getProducts(apiUrl, repository.buildHeaders(), queryMap.toQueryMap())
        }
        return when (response) {
            is Resource.Success -> {
                val products = response.value
                LoadResult.Page(
                    data = products.filter { it.id != itemId && it.id !in excludedIds },
                    prevKey = if (currentPage == 1) null else currentPage - 1,
                    nextKey = if (!showAll || products.size < 20) null else currentPage + 1
                )
            }
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? = 1
}
