package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.UserAuthCookiesContinuation

// Runs UserAuthCookiesContinuation and posts the result to errorResult
class FetchPairJob(
    private val viewModel: LoginViewModel,
    private val path: String,
    private val body: String
) {
    /**
     * The whole call result goes to errorResult; call on the main thread.
     */
    suspend fun run() {
        viewModel.errorResult.value = CoroutineUtils.runSuspending {
            UserAuthCookiesContinuation(viewModel.repository, path, body)()
        }
    }
}
