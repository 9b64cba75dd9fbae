package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.cart.CartDetails
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.filterSort.FilterResponse
import app.jaldetia.android.network.models.iap.IAPModel
import app.network.requests.SimpleApiRepository
import app.homescreen.ProductListComposeFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import java.util.HashMap

class ListViewModel(val repository: SimpleApiRepository) : ViewModel() {

    var hasNext: Boolean = false
    var query: String = ""
    var lastQuery: String = ""

    var defaultData: DefaultData? = null
    var filters: HashMap<String, Any> = HashMap()

    var productListener: ProductListComposeFragment? = null

    var isRefreshing: Boolean = false

    /** The same state under the names the list paging source factory (ThunkDispatcher) reads. */
    val url: String
        get() = query
    val params: HashMap<String, Any>
        get() = filters
    val listener: ProductPagingInterface?
        get() = productListener
    var isGrid = true
    val isRefresh: Boolean
        get() = isRefreshing

    private var productSource: ProductSource? = null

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
        ProductSource(this).also { productSource = it }
    }.flow.cachedIn(viewModelScope)

    var sourceFlow : Flow<Any>? = null

    val listLive = MutableLiveData<Resource<*>?>()
    val resultLive = MutableLiveData<Resource<*>?>()
    val detailLive = MutableLiveData<Resource<*>?>()

    init {
        // Created but never kept.
        MutableLiveData<Any?>()
    }

    val wishListLive = MutableLiveData<Resource<*>?>()
    val cartLive = MutableLiveData<Resource<CartDetails?>>()
    val iapLive = MutableLiveData<Boolean>()

    internal val loading = MutableStateFlow(false)

    /** True while a page of the product URL is loading. */
    val loadStateFlow: StateFlow<Boolean> = loading

    /** Sends a purchase to [url] for verification; iapLive gets whether the server accepted it. */
    fun verifyPurchase(url: String, model: IAPModel) {
        viewModelScope.launch { IapValidationJob(this@ListViewModel, url, model).run() }
    }

    /**
     * Loads the filters offered at [url] into the screen's shared [ListsViewModel] (its
     * messageState). A missing URL (blank or "null") loads nothing.
     */
    fun getFilters(url: String) {
        if (url.isBlank() || url == "null") return
        val shared = productListener?.let { ViewModelProvider(it.requireActivity())[ListsViewModel::class.java] } ?: return
        viewModelScope.launch {
            shared.messageState.value = CoroutineUtils.runSuspending {
                repository.api.getFilters(url, repository.buildHeaders())
            }
        }
    }

    /** Keeps the filters as the filter screen's models in the shared [ListsViewModel] (its itemList). */
    fun setFilters(list: List<FilterResponse>, fragment: ProductListComposeFragment) {
        val shared = ViewModelProvider(fragment.requireActivity())[ListsViewModel::class.java]
        shared.itemList.clear()
        shared.itemList.addAll(ProductListComposeFragment.toFilterModels(list))
    }

    /** Puts the sort (order, orderby) and page into the query of the next load. */
    fun setOrderBy(map: HashMap<String, String>) {
        filters.putAll(map)
    }

    /** Drops the loaded pages, so the list loads again from page 1. */
    fun clearList() {
        productSource?.invalidate()
    }

    /** Loads the list again with [map] added to its query. */
    fun loadProducts(map: HashMap<String, String>) {
        filters.putAll(map)
        productSource?.invalidate()
    }
}
