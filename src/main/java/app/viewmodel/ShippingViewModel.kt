package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.ShippingRepository

/** The shipping methods offered; selectShippingMethod (ShippingMethodContinuation.kt) fills [shippingResult]. */
class ShippingViewModel(val repository: ShippingRepository) : ViewModel() {

    val shippingMethods = MutableLiveData<Any>()
    val shippingResult = MutableLiveData<Any>()
}
