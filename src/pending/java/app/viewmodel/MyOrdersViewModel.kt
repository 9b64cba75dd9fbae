package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.homescreen.OrdersFragment
import app.network.requests.PremiumOrderRepository
import kotlinx.coroutines.flow.Flow

class MyOrdersViewModel(private val repository: PremiumOrderRepository) : ViewModel() {

    lateinit var ordersFragment: OrdersFragment

    private val loading = MutableLiveData<Any>()

    private var query = ""
    val filters = HashMap<String, Any>()
    private var searchTerm: String = ""

    /**
     * Each refresh builds a new ThunkDispatcher reading current query and filters; cachedIn keeps
     * loaded pages, 20 per page, while this ViewModel lives.
     */
    val pagedItems: Flow<Any> =
            Pager(PagingConfig(pageSize = 20)) { ThunkDispatcher(repository, query, filters) }.flow
                    .cachedIn(viewModelScope)

}
