package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.ForgotPasswordRepository

/** View model of the forgotten-password screen. */
class ForgotPasswordViewModel(val repository: ForgotPasswordRepository) : ViewModel() {
    /** What the item list paging source reads (ThunkDispatcher): the list, and the items left out. */
    var url = ""
    var params = HashMap<String, Any>()
    var itemId: Long? = null
    var showAll = false
    var isGrid = true
    var excludedIds = arrayListOf<Long>()
}
