package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.homescreen.OrdersFragment
import app.network.requests.PremiumOrderRepository
import app.paging.QueryPagingSource
import kotlinx.coroutines.flow.Flow

class MyOrdersViewModel(val repository: PremiumOrderRepository) : ViewModel() {

    lateinit var ordersFragment: OrdersFragment

    private val loading = MutableLiveData<Any>()

    var query = ""
    val filters = HashMap<String, Any>()
    private var searchTerm: String = ""

    /** [query], [filters] and [ordersFragment], as the orders paging source factory (ThunkDispatcher) reads them. */
    val url: String
        get() = query
    val params: HashMap<String, Any>
        get() = filters
    val listener: OrdersFragment
        get() = ordersFragment

    /** The signed-in user's authorization header value. */
    var token: String = ""

    /**
     * Each refresh builds a new QueryPagingSource reading current query and filters; cachedIn keeps
     * loaded pages, 20 per page, while this ViewModel lives.
     */
    val pagedItems: Flow<Any> =
            Pager(PagingConfig(pageSize = 20)) { QueryPagingSource(repository, query, filters, token, ordersFragment) }.flow
                    .cachedIn(viewModelScope)

}
