package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.requests.MyAppsRepository

/**
 * Pages of the "my apps" list for OrdersViewModel. The app has no apps-list request yet (its
 * address and answer are not known), so every load fails and the list shows its error state.
 */
class OrdersDataSource(private val repository: MyAppsRepository) : PagingSource<Int, Any>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> =
        LoadResult.Error(UnsupportedOperationException("The apps list request is not available"))

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
