package app.network.requests

import app.jaldetia.android.network.models.cart.VerifyCartItems

/**
 * Sends the cart items for verification; the body comes before url and headers.
 */
class VerifyCartItemsRequest(private val repository: CartRepository,
                             private val items: VerifyCartItems,
                             private val url: String) {
    suspend operator fun invoke() = repository.apiInterface.verifyCartItems(items, url, repository.buildHeaders())
}
