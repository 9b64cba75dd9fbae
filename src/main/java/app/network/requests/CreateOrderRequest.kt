/*
 * Sends [body] to create order [orderId] through OrderRepository's api. Its headers are built from
 * [userToken] rather than from the no-argument buildHeaders().
 */
package app.network.requests

import java.util.HashMap

class CreateOrderRequest(private val repository: OrderRepository,
                        private val orderId: String,
                        private val userToken: String,
                        private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.api.createOrder(orderId, repository.buildHeaders(userToken), body)
}
