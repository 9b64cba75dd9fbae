package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.UserAuthCookiesContinuation

// Runs UserAuthCookiesContinuation and posts the result to cookiesResult
class AuthCookiesJob(
    private val viewModel: LoginViewModel,
    private val path: String,
    private val body: String
) {
    /**
     * The whole call result goes to cookiesResult; call on the main thread.
     */
    suspend fun run() {
        viewModel.cookiesResult.value = CoroutineUtils.runSuspending {
            UserAuthCookiesContinuation(viewModel.repository, path, body)()
        }
    }
}
