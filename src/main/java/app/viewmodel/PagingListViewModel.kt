package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.jaldetia.android.interfaces.PagePagingListener
import app.network.requests.AppRepository
import app.paging.PagesPagingSource
import kotlinx.coroutines.flow.Flow

class PagingListViewModel(val repository: AppRepository) : ViewModel() {
    lateinit var tracker: PagePagingListener

    /** [tracker], under the name the section paging source factory (NavigationTask) reads. */
    val listener: PagePagingListener
        get() = tracker

    /** [query] and [filters], as the pages paging source factory (ThunkDispatcher) reads them. */
    val url: String
        get() = query
    val params: HashMap<String, Any>
        get() = HashMap<String, Any>(filters)

    val pagingState = MutableLiveData<Any>()
    var query = ""
    /**
     * Both filters and query are read when the next paging source is built, so changes apply after
     * invalidation.
     */
    var filters = HashMap<String, String>()
    private var pagesSource: PagesPagingSource? = null

    /**
     * cachedIn keeps loaded pages, 20 per page, while this ViewModel lives.
     */
    val pagedItems =
            Pager(PagingConfig(pageSize = 20)) {
                PagesPagingSource(repository, query, HashMap<String, Any>(filters), tracker).also { pagesSource = it }
            }
                    .flow
                    .cachedIn(viewModelScope)

    /**
     * Stays null until assigned; readers must handle null.
     */
    var searchFlow: Flow<Any>? = null

    /** Loads the pages again from page 1, with the current query and filters. */
    fun reloadPages() {
        pagesSource?.invalidate()
    }
}
