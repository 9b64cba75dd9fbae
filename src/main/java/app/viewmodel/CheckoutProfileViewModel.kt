package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.ProfileRepository

// Holds the result of a profile repository call
class CheckoutProfileViewModel(
    val repository: ProfileRepository
) : ViewModel() {

    /**
     * Typed Any, so observers must cast whatever value gets set here.
     */
    val profileResult = MutableLiveData<Any>()
}
