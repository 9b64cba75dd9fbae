package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.SimpleApiRepository
import app.homescreen.ProductListComposeFragment
import kotlinx.coroutines.flow.Flow

import java.util.HashMap

class ListViewModel(val repository: SimpleApiRepository) : ViewModel() {

    var hasNext: Boolean = false
    var query: String = ""
    var lastQuery: String = ""

    var defaultData: DefaultData? = null
    var filters: HashMap<String, String> = HashMap()

    var tracker: ProductListComposeFragment? = null

    var isRefreshing: Boolean = false

    /**
     * Pages of 20. cachedIn keeps loaded pages for new collectors until viewModelScope is cleared.
     */
    val pagedFlow = Pager(
        PagingConfig(
            pageSize = 20,
        )
    ) {
        // Each new paging source is built from this view model, so it reads its state at that
        // moment.
        ProductSource(this)
    }.flow.cachedIn(viewModelScope)

    var sourceFlow : Flow<Any>? = null

    val listLive = MutableLiveData<Any?>()
    val resultLive = MutableLiveData<Any?>()
    val detailLive = MutableLiveData<Any?>()

    init {
        // Created but never kept.
        MutableLiveData<Any?>()
    }

    val wishListLive = MutableLiveData<Any?>()
    val cartLive = MutableLiveData<Any?>()
    val iapLive = MutableLiveData<Any?>()

}
