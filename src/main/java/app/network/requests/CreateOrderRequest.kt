package app.network.requests

import java.util.HashMap

/**
 * Headers are built from userToken, and no language is passed to createOrder.
 */
class CreateOrderRequest(private val repository: OrderRepository,
                        private val url: String,
                        private val userToken: String,
                        private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.api.createOrder(url, repository.buildHeaders(userToken), body)
}
