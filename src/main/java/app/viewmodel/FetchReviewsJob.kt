package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.GetUserProfileContinuation

// Runs GetUserProfileContinuation and posts the result to statusResult
class FetchReviewsJob(
    private val viewModel: LoginViewModel,
    private val path: String,
    private val token: String
) {
    /**
     * Call on the main thread, because setting a LiveData value from another thread throws.
     */
    suspend fun run() {
        viewModel.statusResult.value = CoroutineUtils.runSuspending {
            GetUserProfileContinuation(viewModel.repository, path, token)()
        }
    }
}
