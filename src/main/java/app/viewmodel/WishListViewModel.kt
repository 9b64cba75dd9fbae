/*
 * Exposes six untyped LiveData slots that separate jobs fill, so observers must cast each value.
 * For example, AddWishListJob2 writes removeResult and IapPurchaseJob writes statusResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.ApiRepository

// Holds the results of the API repository calls
class WishListViewModel(val repository: ApiRepository) : ViewModel() {

    val wishListResult = MutableLiveData<Any>()
    val addResult = MutableLiveData<Any>()
    val removeResult = MutableLiveData<Any>()
    val bookingResult = MutableLiveData<Any>()
    val ratingResult = MutableLiveData<Any>()
    val statusResult = MutableLiveData<Any>()
}
