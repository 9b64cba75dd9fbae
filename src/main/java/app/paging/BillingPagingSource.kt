package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.network.requests.ApiServiceContainer
import app.network.requests.toQueryMap
import com.google.gson.JsonObject

/**
 * Numbered pages of 20 entries from [apiUrl] (the user's billing records). Each answer, page or
 * failure, is also published to [listener]; set it on the main thread's loop, as postValue does.
 */
class BillingPagingSource(
    private val repository: ApiServiceContainer,
    private val apiUrl: String,
    private val listener: MutableLiveData<Any?>
) : PagingSource<Int, JsonObject>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JsonObject> {
        val currentPage = params.key ?: 1
        val query = mapOf("per_page" to 20, "page" to currentPage)
        val response = CoroutineUtils.runSuspending {
            repository.apiService.getOrders(apiUrl, repository.buildHeaders(), query.toQueryMap())
        }
        listener.postValue(response)
        return when (response) {
            is Resource.Success -> LoadResult.Page(
                data = response.value,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (response.value.size < 20) null else currentPage + 1
            )
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? = 1
}
