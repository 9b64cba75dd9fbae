package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.homescreen.PostComposeListFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.network.requests.BookmarkRepository
import app.paging.PostListPagingSource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * State of the post list screen: what its list loads (URL, query, display flags), the bookmarked
 * ids, and the bookmark requests. The collect functions run for as long as the coroutine that
 * calls them; a new call stops the previous one of the same kind.
 */
class PostComposeViewModel(val repository: BookmarkRepository) : ViewModel() {
    /** The authorization header value of the signed-in user ("Bearer …"). */
    var token = ""

    /** The bookmarked post ids; the list's bookmark icons follow them. */
    var bookmarkIds: ArrayList<Long> = ArrayList()
        set(value) {
            field = value
            bookmarkState.value = ArrayList(value)
        }
    private val bookmarkState = MutableStateFlow<List<Long>>(emptyList())

    /** The query of the plain list (search, categories, sticky, embed). */
    var queryParams = HashMap<String, Any>()

    /** What identifies the list apart from its query: the category id, when there is one. */
    var sortParams = HashMap<String, Any>()

    /** The screen the lists report to and are shown in. */
    var pagingListener: PostComposeListFragment? = null

    /** The posts endpoint of the plain list. */
    var apiUrl = ""
    var showExcerpt = false
    var showAuthor = false
    var bookmarkEnabled = false

    /** The posts of a home-screen section, paged by the screen. */
    var sectionPosts: Flow<PagingData<AMSPostListValue>>? = null

    private val collectors = HashMap<String, Job>()

    /** Loads the plain list from [apiUrl] with [queryParams] and shows it. */
    suspend fun collectPosts() {
        val listener = pagingListener ?: return
        val posts = Pager(PagingConfig(pageSize = 20)) {
            PostListPagingSource(
                repository, apiUrl, HashMap(queryParams), listener, showExcerpt, showAuthor, bookmarkEnabled,
                ArrayList(bookmarkIds.map { it.toString() }), ArrayList(), token
            )
        }.flow.cachedIn(viewModelScope)
        showPosts("posts", posts)
    }

    /** Shows the posts of [sectionPosts]. */
    suspend fun collectSectionPosts() {
        showPosts("posts", sectionPosts ?: return)
    }

    /** Keeps the plain list's bookmark icons on [bookmarkIds]. */
    suspend fun collectBookmarks() = showBookmarks()

    /** Keeps the section list's bookmark icons on [bookmarkIds]. */
    suspend fun collectSectionBookmarks() = showBookmarks()

    private suspend fun showPosts(kind: String, posts: Flow<PagingData<AMSPostListValue>>) {
        replaceCollector(kind)
        posts.collectLatest { pagingListener?.binding?.postView?.submitData(it) }
    }

    private suspend fun showBookmarks() {
        replaceCollector("bookmarks")
        bookmarkState.collect { pagingListener?.binding?.postView?.refreshAdapterData(it) }
    }

    private suspend fun replaceCollector(kind: String) {
        val job = currentCoroutineContext()[Job] ?: return
        collectors.put(kind, job)?.takeIf { it !== job }?.cancel()
    }

    /** Adds params' post_ids to the user's bookmarks on the server; onSuccess gets all of the user's ids. */
    fun addBookmark(url: String, token: String, params: HashMap<String, Any>, onSuccess: (ArrayList<Int>) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            when (val result = repository.addBookmark(url, token, params)) {
                is Resource.Success -> onSuccess(result.value)
                is Resource.Failure -> onFailure()
            }
        }
    }

    /** Removes params' post_ids from the user's bookmarks on the server; onSuccess gets all of the user's ids. */
    fun removeBookmark(url: String, token: String, params: HashMap<String, Any>, onSuccess: (ArrayList<Int>) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            when (val result = repository.removeBookmark(url, token, params)) {
                is Resource.Success -> onSuccess(result.value)
                is Resource.Failure -> onFailure()
            }
        }
    }

    /**
     * Sends bookmark changes made offline, once a network is there. The stored list of pending
     * changes is left to the screen's own sync, which clears what the server took.
     */
    suspend fun syncOfflineBookmarks(added: ArrayList<Long>, removed: ArrayList<Long>) {
        if (repository.networkManager?.isConnectedToInternet() != true) return
        val urls = ApiData.getInstance().defaultData?.api_version_info
        val addUrl = urls?.api_ams_wc_post_bookmarks_add?.apiUrl
        val removeUrl = urls?.api_ams_wc_post_bookmarks_remove?.apiUrl
        if (added.isNotEmpty() && addUrl != null) repository.addBookmark(addUrl, token, hashMapOf("post_ids" to added))
        if (removed.isNotEmpty() && removeUrl != null) repository.removeBookmark(removeUrl, token, hashMapOf("post_ids" to removed))
    }
}
