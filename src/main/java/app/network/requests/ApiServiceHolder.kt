package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse

/**
 * Exposes apiService and the shipping-method request; everything else comes from CoroutineUtils.
 */
class ApiServiceHolder(
    val apiService: ApiInterface
) : CoroutineUtils() {

    /** Sends the cart's shipping choice to cartId (a full URL); the answer lists the methods offered. */
    suspend fun setShippingMethod(
        cartId: String,
        model: ShippingMethodModel
    ): Resource<List<ShippingMethodResponse>> =
        runSuspending { apiService.getShippingMethods(cartId, buildHeaders(), model) }
}
