package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.requests.UserRepository
import kotlinx.coroutines.launch

class LoginViewModel(
    val repository: UserRepository,
    application: Application
) : ViewModel() {

    val actionResult = MutableLiveData<Any?>()
    val listResult = MutableLiveData<Any?>()
    val detailResult = MutableLiveData<Any?>()
    val statusResult = MutableLiveData<Any?>()
    val errorResult = MutableLiveData<Any?>()

    fun launchFetch(url: String, params: HashMap<String, Any?>) {
        // viewModelScope runs on the main dispatcher, making setValue legal, and cancels with the
        // ViewModel.
        viewModelScope.launch {
            listResult.value = repository.createReview(url, params)
        }
    }
}
