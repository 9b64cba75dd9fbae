package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.requests.CouponRepository

// Holds the result of a coupon repository call
class DetailViewModel(val repository: CouponRepository) : ViewModel() {

    /**
     * CheckCouponJob sets this; it is typed Any, so observers must cast the value.
     */
    val detailResult = MutableLiveData<Any>()
}
