package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse

/**
 * Exposes apiService and the shipping-method request; everything else comes from CoroutineUtils.
 */
class ShippingRepository(
    val apiService: ApiInterface
) : CoroutineUtils() {

    /** The shipping methods that [cartId] (a full URL) offers for the model's address and cart. */
    suspend fun getShippingMethods(
        cartId: String,
        model: ShippingMethodModel
    ): Resource<List<ShippingMethodResponse>> =
        runSuspending { GetShippingMethodsContinuation(this, cartId, model)() }
}
