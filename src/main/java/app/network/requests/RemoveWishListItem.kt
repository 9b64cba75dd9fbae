/*
 * Removes the wishList item through the API with headers built from authToken; itemId goes in the
 * userId slot, and ApiRepository.removeWishListItem fills it with its URL.
 */
package app.network.requests

import app.jaldetia.android.network.models.wishlist.AddWishList

class RemoveWishListItem(
    private val repository: ApiRepository,
    private val authToken: String,
    private val itemId: String,
    private val wishList: AddWishList
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders(authToken)
        return repository.api.removeFromWishList(
            userId = itemId,
            map = headers,
            model = wishList
        )
    }
}
