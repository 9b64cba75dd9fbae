package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.CoroutineUtils
import app.network.requests.FieldEditorRepository

/** View model of the checkout field editor screen. */
class FieldEditorViewModel(val repository: FieldEditorRepository) : ViewModel() {
    /** The store's checkout fields as the server gave them (a Resource), which TargetFunctionDispatcher kind 25 lays out. */
    val fieldsResult = MutableLiveData<Any?>()

    suspend fun loadFields(url: String) {
        fieldsResult.value = CoroutineUtils.runSuspending { repository.api.getCheckoutFields(url, repository.buildHeaders()) }
    }
}
