/*
 * Holds the state of the bookmarked post list and starts post requests in viewModelScope.
 * pagedData builds each paging source from a snapshot of query, cache, the flags, the ids of
 * postList and pendingList, and token. Changes to these fields therefore reach paging only through
 * the next source the pager creates. fetchPostsWithIds goes through loadPosts, which uses
 * inFlightPostIds to guard against overlap. fetchPosts goes through syncPostsCoroutine.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.homescreen.BookmarksFragment
import app.jaldetia.android.interfaces.PostPagingListener
import app.network.requests.BookmarkRepository as PostRepository
import app.paging.PostListPagingSource
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class PostsViewModel(val repository: PostRepository) : ViewModel() {
    var query = ""
    var cache = hashMapOf<String, ArrayList<PostRecord>>()
    var cartCache: BookmarksFragment? = null

    /** The bookmarks screen ([cartCache]) that the posts paging source (ThunkDispatcher) reports to. */
    val listener: PostPagingListener
        get() = checkNotNull(cartCache) { "The bookmarks screen is not set" }
    var loading = false
    var refreshing = false
    var hasMore = true
    var token = ""
    var postList = arrayListOf<PostRecord>()
    var pendingList = arrayListOf<PostRecord>()

    /**
     * The set is backed by ConcurrentHashMap, so concurrent loadPosts calls can add and remove ids
     * without extra locking.
     */
    val inFlightPostIds = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

    /**
     * The factory passes cartCache with !!, so cartCache must be set before pagedData is collected
     * or source creation throws. cache is copied into a new map, and the records become lists of
     * id strings.
     */
    val pagedData = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            // hasMore, loading and refreshing are handed on as the excerpt, author and bookmark
            // switches; postList and pendingList as the synced and offline bookmarks.
            PostListPagingSource(
                repository, query, HashMap<String, Any>(cache), cartCache!!, hasMore, loading, refreshing,
                ArrayList(postList.map { it.id.toString() }), ArrayList(pendingList.map { it.id.toString() }), token
            )
        }
    ).flow.cachedIn(viewModelScope)

    fun fetchPosts(
        url: String,
        token: String,
        params: HashMap<String, Any>,
        onComplete: (Boolean) -> Unit,
        onSuccess: (ArrayList<*>) -> Unit
    ) {
        viewModelScope.launch {
            // The params are copied into a HashMap<String, Any?>, so syncPostsCoroutine works on
            // its own map and not on the caller's.
            syncPostsCoroutine(HashMap<String, Any?>(params), onComplete, this@PostsViewModel, url, token, onSuccess)
        }
    }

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
