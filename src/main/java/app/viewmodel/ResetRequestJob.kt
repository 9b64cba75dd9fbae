/*
 * Writes the auth cookies fetched for id and name to wishListLive, then sets it to null, so an
 * observer that attaches later gets null.
 */
package app.viewmodel

class ResetRequestJob(
    private val viewModel: ContentViewModel,
    private val id: String,
    private val name: String
) {
    suspend fun run() {
        viewModel.wishListLive.value =
            viewModel.repository.getAuthCookies(id, name)

        viewModel.wishListLive.value = null
    }
}
