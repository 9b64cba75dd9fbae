package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the selection flag for each item id.
 */
class SelectionViewModel : ViewModel() {

    /**
     * A plain map, so changes here notify no observer; readers must poll it.
     */
    val selections = mutableMapOf<String, Boolean>()

    val loadEvent = MutableLiveData<Unit>()
    val refreshEvent = MutableLiveData<Unit>()
    val errorEvent = MutableLiveData<Unit>()

    /**
     * Setting Unit again still notifies observers, and a new observer also receives the last
     * event.
     */
    fun fireLoadEvent() { loadEvent.value = Unit }

    fun fireRefreshEvent() { refreshEvent.value = Unit }

    fun fireErrorEvent() { errorEvent.value = Unit }

    fun setSelection(id: String, isSelected: Boolean) {
        selections[id] = isSelected
    }

    /** Forgets the selections made while their changes were on their way to the server. */
    fun resetPendingChanges() = selections.clear()

    /** Tells the screens that the pending changes went through, so that they show the stored state. */
    fun clearPendingChanges() = fireRefreshEvent()
}
