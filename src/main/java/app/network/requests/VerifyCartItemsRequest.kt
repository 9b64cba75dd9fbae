/*
 * Posts [items] for cart verification in [language] through CartRepository's apiInterface. This
 * API call takes the items before the language and headers.
 */
package app.network.requests

import app.jaldetia.android.network.models.cart.VerifyCartItems

class VerifyCartItemsRequest(private val repository: CartRepository,
                             private val items: VerifyCartItems,
                             private val language: String) {
    suspend operator fun invoke() = repository.apiInterface.verifyCartItems(items, language, repository.buildHeaders())
}
