package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.OrderRepository

/** View model of the payment screen; ViewModelFactory fills in every field after building it. */
class PaymentsViewModel : ViewModel() {
    lateinit var repository: OrderRepository
    lateinit var paymentsLiveData: MutableLiveData<Any>
    lateinit var responseLiveData: MutableLiveData<Any>
    lateinit var errorLiveData: MutableLiveData<Any>
    lateinit var loadingLiveData: MutableLiveData<Any>
}
