package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.OrderRepository

/**
 * The order side of checkout: the payment methods (loadCheckoutCoroutine), the order placed
 * (submitCheckoutCoroutine) and an order's details (orderDetailsCoroutine), each as a Resource.
 */
class CheckoutViewModel(val repository: OrderRepository) : ViewModel() {
    val checkoutLiveData = MutableLiveData<Any>()
    val submitResult = MutableLiveData<Any>()
    val orderDetailsLiveData = MutableLiveData<Any>()
}
