package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.CoroutineUtils
import app.network.requests.ChangePasswordCall
import app.network.requests.EditUserProfile
import app.network.requests.SupportRepository
import kotlinx.coroutines.launch

// Holds the results of the support repository calls
class HomeViewModel(val repository: SupportRepository) : ViewModel() {

    /**
     * Typed Any, so observers must cast whatever value the matching call sets here.
     */
    val profileResult = MutableLiveData<Any>()
    val bookingsResult = MutableLiveData<Any>()
    val roomsResult = MutableLiveData<Any>()
    val reviewsResult = MutableLiveData<Any>()
    val extrasResult = MutableLiveData<Any>()

    // Runs ChangePasswordCall and posts the result to bookingsResult
    fun loadWithToken(path: String, token: String, params: HashMap<String, Any>) {
        // viewModelScope cancels this launch when the view model is cleared, and it runs on the
        // main thread, so setting value is allowed.
        viewModelScope.launch {
            bookingsResult.value = CoroutineUtils.runSuspending {
                ChangePasswordCall(repository, path, token, params)()
            }
        }
    }

    // Runs EditUserProfile, posts the result to roomsResult and returns the launched job
    fun loadWithTokenAsync(path: String, token: String, params: HashMap<String, Any>) =
        viewModelScope.launch {
            // The caller gets the Job back and can cancel or join it; cancelling may stop the
            // result from reaching roomsResult.
            roomsResult.value = CoroutineUtils.runSuspending {
                EditUserProfile(repository, path, token, params)()
            }
        }
}
