package app.network.requests

/**
 * Payment methods are fetched from the given url through OrderRepository.
 */
class GetPaymentMethodsRequest(private val repository: OrderRepository, private val url: String) {
    suspend operator fun invoke() = repository.api.getPaymentMethods(url, repository.buildHeaders())
}
