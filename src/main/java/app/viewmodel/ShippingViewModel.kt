package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.network.requests.ApiServiceHolder as ShippingRepository
import kotlinx.coroutines.launch

class ShippingViewModel(val repository: ShippingRepository) : ViewModel() {

    val shippingMethods = MutableLiveData<Any>()
    val shippingResult = MutableLiveData<Any>()

    /**
     * viewModelScope runs on the main thread, so assigning value is allowed; clearing the
     * ViewModel cancels the call and posts nothing.
     */
    fun selectShippingMethod(param: String, data: ShippingMethodModel) {
        viewModelScope.launch {
            shippingResult.value = repository.setShippingMethod(param, data)
        }
    }
}
