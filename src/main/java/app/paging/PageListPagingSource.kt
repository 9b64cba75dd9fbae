/*
 * Loads a server's list of pages in numbered chunks for Paging 3 and turns each page into an
 * AMSPageListValue with a title, id and parent id. Each load writes "per_page" and "page" into the
 * caller's queryMap in place, so after a load the map holds the last requested page. On success,
 * the raw results go to the fragment's updatePages before they are mapped. On the first page,
 * failures drive the fragment's UI directly: a network error calls onNetworkError, and any other
 * failure hides the progress bar and shows the timeout view.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.network.Resource
import app.homescreen.CategoryListFragment
import app.network.requests.CustomPageRepository as PageRepository
import com.appmysite.baselibrary.custompages.AMSPageListValue

class PageListPagingSource(
    private val repository: PageRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val pageListener: CategoryListFragment,
    private val offlineMap: HashMap<String, Any>
) : PagingSource<Int, AMSPageListValue>() {


    /**
     * A refresh always restarts from page 1, whatever anchor position the state holds.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPageListValue>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPageListValue> {
        return try {
            // Keys are 1-based page numbers, and a null key marks the initial load.
            val nextPageNumber = params.key ?: 1

            val perPage = 20
            queryMap["per_page"] = perPage
            queryMap["page"] = nextPageNumber
            when (val result = repository.fetchPages(apiUrl, queryMap, offlineMap)) {
                is Resource.Success -> {
                    val pages = result.value
                    pageListener.updatePages(pages)
                    val amsPageList = ArrayList<AMSPageListValue>()
                    for (page in pages) {
                        val item = AMSPageListValue()
                        // The rendered title is used when present, and page.name is used when it
                        // is null or empty.
                        item.setItemTitle(if (!page.title?.rendered.isNullOrEmpty()) page.title?.rendered else page.name)
                        item.setItemId(page.id.toString())
                        item.setParentId(page.parent.toString())
                        amsPageList.add(item)
                    }
                    LoadResult.Page(
                        data = amsPageList,
                        prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                        nextKey = if (pages.isEmpty() || pages.size < perPage) {
                            null
                        } else {
                            nextPageNumber + 1
                        }
                    )
                }

                is Resource.Failure ->
                    if (result.isNetworkError) {
                        // Only a first-page network error notifies the fragment; later pages just
                        // return the error to the paging adapter.
                        if (nextPageNumber == 1) {
                            // Network error on the first page
                            pageListener.onNetworkError()
                            LoadResult.Error(Exception("Please try again later"))
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    } else {
                        // Non-network failures on the first page work on the fragment's view
                        // binding directly.
                        if (nextPageNumber == 1) {
                            pageListener.binding.amsPageListView.hideProgressBar()
                            pageListener.binding.amsPageListView.showTimeOut(false)
                        }
                        LoadResult.Error(Exception("Please try again later"))
                    }
            }
        } catch (exception: Exception) {
            // Anything thrown, including by the repository or the fragment callbacks, becomes a
            // LoadResult.Error instead of propagating.
            LoadResult.Error(exception)
        }
    }
}
