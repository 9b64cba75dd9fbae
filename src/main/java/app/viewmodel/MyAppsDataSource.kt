/*
 * Turns the paging library's keys into page and per_page queries for MyAppsRepository.fetchApps,
 * and wraps its Resource answer as a Page or an Error. No page is kept here: Pager calls load once
 * per key, and because getRefreshKey returns null, a refresh starts again from page 1.
 */
package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.network.Resource
import app.network.requests.MyAppsRepository
import com.google.gson.JsonObject

/** Pages of the "my apps" list for MyAppsViewModel, numbered from 1; a short page is the last. */
class MyAppsDataSource(private val repository: MyAppsRepository) : PagingSource<Int, JsonObject>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JsonObject> {
        val page = params.key ?: 1
        // Example: loadSize 20 and page 3 returning 20 items gives prevKey 2 and nextKey 4, while
        // 7 items give no nextKey and end the list.
        return when (val result = repository.fetchApps(hashMapOf("page" to page, "per_page" to params.loadSize))) {
            is Resource.Success -> LoadResult.Page(
                result.value,
                if (page == 1) null else page - 1,
                if (result.value.size < params.loadSize) null else page + 1
            )
            is Resource.Failure -> LoadResult.Error(IllegalStateException(result.message ?: "The apps could not be loaded"))
        }
    }

    /**
     * Null makes a refresh reload from the first page rather than near the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? = null
}
