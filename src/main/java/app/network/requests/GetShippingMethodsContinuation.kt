/*
 * Asks the server which shipping methods cartId offers for shippingModel; unlike the profile
 * requests, the headers are built without a token argument.
 */
package app.network.requests

import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.network.requests.ShippingRepository

class GetShippingMethodsContinuation(
    private val repository: ShippingRepository,
    private val cartId: String,
    private val shippingModel: ShippingMethodModel
) {
    suspend operator fun invoke() =
        repository.apiService.getShippingMethods(cartId, repository.buildHeaders(), shippingModel)
}
