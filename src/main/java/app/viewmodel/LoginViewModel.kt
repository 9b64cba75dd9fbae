/*
 * Holds the login screen's untyped result LiveData, which the request functions and job classes of
 * this package fill. launchFetch is the only request started from here, and it writes into
 * loginResult, the same field LoginJob writes, so observers cannot tell which of the two answered.
 */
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

    /**
     * Typed Any?, so each observer casts the repository's answer itself.
     */
    val verifyResult = MutableLiveData<Any?>()
    val loginResult = MutableLiveData<Any?>()
    val registerResult = MutableLiveData<Any?>()
    val profileResult = MutableLiveData<Any?>()
    val cookiesResult = MutableLiveData<Any?>()

    fun launchFetch(url: String, params: HashMap<String, Any?>) {
        // viewModelScope runs on the main dispatcher, making setValue legal, and cancels with the
        // ViewModel.
        viewModelScope.launch {
            loginResult.value = repository.createReview(url, params)
        }
    }
}
