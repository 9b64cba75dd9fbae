package app.viewmodel

import androidx.lifecycle.ViewModel
import app.homescreen.CategoryListFragment
import app.network.requests.CustomPageRepository

/** View model of the custom page list screen. */
class CustomPageViewModel(val repository: CustomPageRepository) : ViewModel() {
    /**
     * What the page list paging source reads (ThunkDispatcher): the list URL and query, the screen
     * it reports to, and the name of the stored copy for offline use.
     */
    var url = ""
    var params = HashMap<String, Any>()
    lateinit var listener: CategoryListFragment
    var extraParams = HashMap<String, Any>()
}
