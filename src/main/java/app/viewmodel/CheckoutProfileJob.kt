/*
 * Loads the checkout profile into profileResult, then clears it.
 */
package app.viewmodel

class CheckoutProfileJob(
    private val viewModel: CheckoutProfileViewModel,
    private val url: String,
    private val token: String
) {
    suspend fun run() {
        viewModel.profileResult.value =
            viewModel.repository.getProfile(url, token)

        // Active observers already got the profile; observers added later get null.
        viewModel.profileResult.value = null
    }
}
