package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.network.requests.DefaultErrorRepository
import kotlinx.coroutines.launch

/** View model of the screen shown when the default data could not be loaded. */
class DefaultErrorViewModel(val repository: DefaultErrorRepository, application: Application) :
    AndroidViewModel(application) {

    /** The default data that a retry asked the server for, or why it could not be had. */
    val defaultDataLiveData = MutableLiveData<Resource<DefaultData>>()

    fun fetchDefaultData(url: String) {
        viewModelScope.launch {
            defaultDataLiveData.value = CoroutineUtils.runSuspending { repository.api.getDefaultData(url, repository.buildHeaders()) }
        }
    }
}
