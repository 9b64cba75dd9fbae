package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.requests.ReviewRepository

/**
 * Pages of reviews for ReviewsViewModel. It is given no address to load reviews from, so every
 * load fails and the list shows its error state.
 */
class ReviewHistoryDataSource(private val repository: ReviewRepository) : PagingSource<Int, Any>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> =
        LoadResult.Error(UnsupportedOperationException("No review address was given"))

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
