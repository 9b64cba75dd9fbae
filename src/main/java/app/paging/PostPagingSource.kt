/*
 * Loads a home-screen section's items for Paging 3 using string cursor keys instead of page
 * numbers: each load passes the previous page's last item id, or null for the first load. The
 * results are mapped by HomeScreenContentMapper using defaultData and, when bookmarking is
 * enabled, the set of bookmarked ids. Paging goes forward only. The first load reports the
 * section's total item count to the listener.
 */
package app.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.home.HomeScreenContentMapper
import app.jaldetia.android.interfaces.PostPagingListener
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.SectionRepository
import com.appmysite.baselibrary.custompost.AMSPostListValue

class PostPagingSource(
    private val repository: SectionRepository,
    private val apiUrl: String,
    private val listener: PostPagingListener,
    private val context: Context,
    private val defaultData: DefaultData
) : PagingSource<String, AMSPostListValue>() {

    /**
     * With a null refresh key, a refresh restarts from the first load.
     */
    override fun getRefreshKey(state: PagingState<String, AMSPostListValue>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AMSPostListValue> {
        return try {
            val lastItemId = params.key
            when (val result = repository.loadSectionItems(apiUrl, lastItemId)) {
                is Resource.Success -> {
                    val posts = result.value
                    val amsPostList = HomeScreenContentMapper.toPostListValues(
                        posts.getSectionValues(),
                        defaultData,
                        if (defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1)
                            ApiData.getInstance().getBookmarkData(context).map { it.toLong().toString() }.toSet()
                        else
                            emptySet(),
                        context
                    )
                    // The total count is reported only on the first load, so later pages do not
                    // re-send it, and a null count is skipped.
                    if (lastItemId == null) {
                        posts.totalItemsCount?.let { listener.onPostCountChanged(it.toInt()) }
                    }
                    // There is no previous key, and the next cursor is the last item's id only
                    // while the server reports more items.
                    LoadResult.Page(
                        data = amsPostList,
                        prevKey = null,
                        nextKey = if (posts.hasMore) posts.getLastItemId() else null
                    )
                }

                is Resource.Failure -> {
                    // Only a network failure on the first load triggers onTimeOut; every failure
                    // returns the same generic error.
                    if (result.isNetworkError && lastItemId == null) {
                        // Network error on the first page
                        listener.onTimeOut()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
