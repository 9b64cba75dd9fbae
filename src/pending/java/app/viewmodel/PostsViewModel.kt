package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.homescreen.BookmarksFragment
import app.network.requests.PostRepository
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class PostsViewModel(val repository: PostRepository) : ViewModel() {
    var query = ""
    var cache = hashMapOf<String, ArrayList<PostRecord>>()
    var cartCache: BookmarksFragment? = null
    var loading = false
    var refreshing = false
    var hasMore = true
    var token = ""
    var postList = arrayListOf<PostRecord>()
    var pendingList = arrayListOf<PostRecord>()

    /**
     * This set is concurrent because loadPosts coroutines add and remove ids while other calls are
     * checking it.
     */
    val inFlightPostIds = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

    /**
     * The pager fetches 20 items per page and keeps its pages in viewModelScope, so they are
     * dropped when the ViewModel is cleared.
     */
    val pagedData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { PaginationDataSource(repository) }
    ).flow.cachedIn(viewModelScope)

    fun fetchPosts(
        url: String,
        token: String,
        params: HashMap<String, Any>,
        onComplete: (Boolean) -> Unit,
        onSuccess: (ArrayList<PostRecord>) -> Unit
    ) {
        // The coroutine is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            syncPosts(params, onComplete, url, token, onSuccess)
        }
    }

    /**
     * Goes through loadPosts, which skips the request if any requested id is already loading.
     */
    fun fetchPostsWithIds(
        url: String,
        token: String,
        params: HashMap<String, Any>,
        onComplete: (Boolean) -> Unit,
        onSuccess: (ArrayList<PostRecord>) -> Unit
    ) {
        viewModelScope.launch {
            loadPosts(params, onComplete, url, token, onSuccess)
        }
    }
}
