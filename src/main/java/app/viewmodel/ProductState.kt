package app.viewmodel

import androidx.lifecycle.ViewModel
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.ProductDetailsRepository

/** View model of the product details screen. */
class ProductState(val repository: ProductDetailsRepository) : ViewModel() {
    /** What the related-products paging source reads (ThunkDispatcher): URL, query, the screen. */
    var url = ""
    var params = HashMap<String, Any>()
    var defaultData: DefaultData? = null
    var listener: ProductPagingInterface? = null
    var isGrid = true
    var isRefresh = false
}
