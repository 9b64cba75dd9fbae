package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.homescreen.PageListFragment
import app.network.requests.AppRepository
import kotlinx.coroutines.flow.Flow

class PagingListViewModel(val repository: AppRepository) : ViewModel() {
    lateinit var pageListFragment: PageListFragment

    val pagingState = MutableLiveData<Any>()
    private var query = ""
    /**
     * Both filters and query are read when the next paging source is built, so changes apply after
     * invalidation.
     */
    var filters = HashMap<String, Any>()
    /**
     * cachedIn keeps loaded pages, 20 per page, while this ViewModel lives.
     */
    val pagedItems =
            Pager(PagingConfig(pageSize = 20)) { ThunkDispatcher(repository, query, filters) }
                    .flow
                    .cachedIn(viewModelScope)

    /**
     * Stays null until assigned; readers must handle null.
     */
    var searchFlow: Flow<Any>? = null
}
