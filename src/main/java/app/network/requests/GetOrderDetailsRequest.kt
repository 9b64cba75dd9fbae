/*
 * Sends [details] to the order details endpoint for [language] through OrderRepository, and
 * returns the API result unchanged.
 */
package app.network.requests

import app.jaldetia.android.network.models.order.GetOrderDetails

class GetOrderDetailsRequest(private val repository: OrderRepository,
                             private val language: String,
                             private val details: GetOrderDetails
) {
    suspend operator fun invoke() = repository.api.getOrderDetails(language, repository.buildHeaders(), details)
}
