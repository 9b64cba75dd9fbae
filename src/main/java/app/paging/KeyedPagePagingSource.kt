/*
 * Loads cursor-keyed pages of section items for Paging 3, forward only. Each load asks the
 * repository for the page after the given key, maps the section values to page rows, passes those
 * rows to the listener as PagesData, and returns them with the next key. The key is a String item
 * id, and a null key means the first page.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.home.HomeScreenContentMapper
import app.jaldetia.android.interfaces.PagePagingListener
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.commonModel.Title
import app.jaldetia.android.network.models.pagesData.PagesData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.network.requests.SectionRepository

class KeyedPagePagingSource(
    private val repository: SectionRepository,
    private val apiUrl: String,
    private val listener: PagePagingListener
) : PagingSource<String, Any>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        val nextKey = params.key
        return try {
            when (val response = repository.loadSectionItems(apiUrl, nextKey)) {
                is Resource.Success -> {
                    val loadedList = response.value.getSectionValues()
                    // The next key is the last item's id only while the response reports more
                    // items. A null key ends paging, so a response with hasMore false is the last
                    // page.
                    val nextKeyItemId = if (response.value.hasMore) response.value.getLastItemId() else null
                    val pages = HomeScreenContentMapper.toPageListValues(loadedList)
                    // The screen keeps the pages, so a tap on a row finds its link.
                    listener.onPagesReceived(PagesData().apply {
                        // A row whose itemId is missing or not a valid Long, such as "abc", is
                        // left out of the listener's data but still appears in the returned page.
                        pages.forEach { page -> page.itemId?.toLongOrNull()?.let { add(PagesDataItem(id = it, link = page.link, title = Title(page.itemTitle))) } }
                    })
                    return LoadResult.Page(
                        data = pages,
                        prevKey = null,
                        nextKey = nextKeyItemId
                    )
                }
                is Resource.Failure -> {
                    if (response.isNetworkError && nextKey == null) {
                        // Network errors are only reported for the first page.
                        listener.onTimeOut()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh start again from the first page, not near the visible
     * position.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? = null
}
