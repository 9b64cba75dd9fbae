/*
 * Fetches the user profile for id and name into WishListViewModel.addResult.
 */
package app.viewmodel

class StringPairJob(
    private val viewModel: WishListViewModel,
    private val id: String,
    private val name: String
) {
    suspend fun run() {
        viewModel.addResult.value = viewModel.repository.fetchUserProfile(id, name)
    }
}
