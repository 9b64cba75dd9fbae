/*
 * Fetches the payment methods for [language] through OrderRepository's api, with fresh headers.
 */
package app.network.requests

class GetPaymentMethodsRequest(private val repository: OrderRepository, private val language: String) {
    suspend operator fun invoke() = repository.api.getPaymentMethods(language, repository.buildHeaders())
}
