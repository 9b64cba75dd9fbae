/*
 * Calls the repository's addWishList and tells the callback whether the Resource was a Success. It
 * then posts that same Resource to the view model's resultLive.
 */
package app.viewmodel

import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.wishlist.AddWishList

class AddWishListJob(
    private val viewModel: ListViewModel,
    private val id: String,
    private val wishList: AddWishList,
    private val title: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = viewModel.repository.addWishList(id, title, wishList)

        when (result) {
            is Resource.Success -> {
                callback.invoke(true)
            }

            is Resource.Failure -> callback.invoke(false)
        }

        // This runs after the callback, so the caller has already reacted before resultLive
        // changes.
        viewModel.resultLive.value = result
    }
}
