package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.ApiServiceContainer

/**
 * Exposes the repository so top-level suspend helpers can call it and publish into items.
 */
class ItemsViewModel(
    val repository: ApiServiceContainer,
) : ViewModel() {

    val items = MutableLiveData<Any?>()

    /** The list the billing paging source loads (ThunkDispatcher), and where it reports: [items]. */
    var url = ""
    val listener: MutableLiveData<Any?>
        get() = items
}
