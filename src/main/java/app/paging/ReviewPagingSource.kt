/*
 * Feeds reviews to the paging library by page number. The request itself is left to
 * ReviewRepository.getReviews, which gets the updated queryMap. Any failure becomes a plain paging
 * error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.network.Resource
import app.network.requests.ReviewRepository
import com.google.gson.JsonObject

/** Numbered pages of 20 reviews from [apiUrl]; the caller's queryMap is written to on every load. */
class ReviewPagingSource(
    private val repository: ReviewRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : PagingSource<Int, JsonObject>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JsonObject> {
        val currentPage = params.key ?: 1
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        // A full page of 20 keeps nextKey set, so one more request, possibly empty, is made before
        // paging stops: 40 reviews take three loads.
        return when (val response = repository.getReviews(apiUrl, queryMap)) {
            is Resource.Success -> LoadResult.Page(
                data = response.value,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (response.value.size < 20) null else currentPage + 1
            )
            is Resource.Failure -> LoadResult.Error(Exception("Please try again later"))
        }
    }

    /**
     * A refresh always restarts from the first page, whatever position is on screen.
     */
    override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? = 1
}
