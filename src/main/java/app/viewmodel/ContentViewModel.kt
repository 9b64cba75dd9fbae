/*
 * Holds the AuthRepository and four untyped LiveData fields; the Map and Reset jobs write
 * repository results into three of them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.AuthRepository

class ContentViewModel(val repository: AuthRepository) : ViewModel() {

    val detailLive = MutableLiveData<Any?>()
    val cartLive = MutableLiveData<Any?>()
    val wishListLive = MutableLiveData<Any?>()
    val listLive = MutableLiveData<Any?>()

}
