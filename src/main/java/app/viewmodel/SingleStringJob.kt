/*
 * Fetches the wish list for id and stores the result in wishListResult.
 */
package app.viewmodel

class SingleStringJob(
    private val viewModel: WishListViewModel,
    private val id: String
) {
    suspend fun run() {
        viewModel.wishListResult.value = viewModel.repository.fetchWishList(id)
    }
}
