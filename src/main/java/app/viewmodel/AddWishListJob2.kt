/*
 * Calls the repository's addWishList with the hotel code, path and body, then reports a boolean to
 * the callback. It then stores the raw result in the view model's removeResult LiveData.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.wishlist.AddWishList

// Adds to the wishlist; a 409 conflict is also reported as success
class AddWishListJob2(
    private val viewModel: WishListViewModel,
    private val path: String,
    private val wishList: AddWishList,
    private val hotelCode: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = CoroutineUtils.runSuspending {
            viewModel.repository.addWishList(hotelCode, path, wishList)
        }
        when (result) {
            is Resource.Success -> onResult(true)
            is Resource.Failure -> {
                // A missing errorBody, data or status makes this comparison false, so the callback
                // receives false.
                val is409 = result.errorBody?.data?.status == 409
                onResult(is409)
            }
        }
        viewModel.removeResult.value = result
    }
}
