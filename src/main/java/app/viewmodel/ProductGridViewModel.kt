package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.SimpleApiRepository
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.network.models.defaultData.DefaultData

/** View model of the product grid screen; it shares the product list's repository. */
class ProductGridViewModel(val repository: SimpleApiRepository) : ViewModel() {
    /** What the grid's paging source reads (ThunkDispatcher): the list URL, its query, the screen. */
    var url = ""
    var params = HashMap<String, Any>()
    var defaultData: DefaultData? = null
    var listener: ProductPagingInterface? = null
    var isGrid = true
    var isRefresh = false
    var token = ""
}
