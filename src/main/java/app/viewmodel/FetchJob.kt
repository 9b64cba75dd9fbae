package app.viewmodel

class FetchJob(
    private val viewModel: CheckoutViewModel2,
    private val id: String,
    private val name: String
) {
    suspend fun run() {
        viewModel.checkoutResult.value =
            viewModel.repository.getProfile(id, name)

        // Cleared to null straight after, so observers must tolerate null.
        viewModel.checkoutResult.value = null
    }
}
