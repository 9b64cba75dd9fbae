/*
 * Loads numbered pages of site pages for Paging 3, 20 per request. Each load writes per_page and
 * page into the shared query map, calls the repository, and passes the raw list to the listener.
 * It then converts each entry into an AMSPageListValue holding its rendered title, id and parent
 * id. Keys are 1-based page numbers, so a missing key loads page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.jaldetia.android.interfaces.PagePagingListener
import app.jaldetia.android.network.Resource
import app.network.requests.AppRepository
import com.appmysite.baselibrary.custompages.AMSPageListValue
import java.util.ArrayList

class PagesPagingSource(
    private val repository: AppRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val listener: PagePagingListener
) : PagingSource<Int, AMSPageListValue>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPageListValue> {
        val currentPage = params.key ?: 1
        // The caller's map is changed in place, so after each load it still holds the last
        // requested page number.
        queryMap["per_page"] = 20
        queryMap["page"] = currentPage
        return try {
            when (val response = repository.getPages(apiUrl, queryMap)) {
                is Resource.Success -> {
                    val dataList = response.value
                    listener.onPagesReceived(dataList)
                    val result = ArrayList<AMSPageListValue>()
                    for (item in dataList) {
                        val amsPageListValue = AMSPageListValue()
                        amsPageListValue.itemTitle = item.title?.rendered
                        amsPageListValue.itemId = item.id.toString()
                        amsPageListValue.parentId = item.parent.toString()
                        result.add(amsPageListValue)
                    }
                    // A page with fewer than 20 items ends paging. On page 3, 20 items give next
                    // key 4 and previous key 2, while 7 items give a null next key.
                    return LoadResult.Page(
                        data = result,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (dataList.isNullOrEmpty() || dataList.size < 20) null else currentPage+1
                    )
                }
                is Resource.Failure -> {
                    // onTimeOut fires only for a network error on page 1.
                    if (response.isNetworkError && currentPage == 1) {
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
     * Every refresh restarts at page 1, whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPageListValue>): Int? = 1
}
