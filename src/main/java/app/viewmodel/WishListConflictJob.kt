/*
 * Removes a wish-list item through the repository and reports via callback whether the result
 * counts as success. It then posts the Resource to bookingResult.
 */
package app.viewmodel

import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.wishlist.AddWishList

class WishListConflictJob(
    private val viewModel: WishListViewModel,
    private val id: String,
    private val wishList: AddWishList,
    private val title: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = viewModel.repository.removeWishListItem(title, id, wishList)

        // A null errorBody reports false through the elvis; otherwise only status 409 reports
        // true, and any other or null status reports false.
        when (result) {
            is Resource.Success -> {
                callback.invoke(true)
            }

            // A 409 conflict counts as success.
            is Resource.Failure -> result.errorBody?.let { error ->
                if (error.data?.status == 409) callback.invoke(true)
                else callback.invoke(false)
            } ?: callback.invoke(false)
        }

        viewModel.bookingResult.value = result
    }
}
