package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jaldetia.android.network.models.shipping.Coupons
import app.network.requests.CartRepository

class CartViewModel(val repository: CartRepository) : ViewModel() {

    /**
     * Holders are typed Any, so every observer must cast what it receives.
     */
    val countriesLiveData = MutableLiveData<Any>()

    val verifyResult = MutableLiveData<Any>()

    val itemsLiveData = MutableLiveData<Any>()

    /** The coupons applied to the cart, as the server answered them. */
    val appliedCoupons = ArrayList<Coupons>()
}
