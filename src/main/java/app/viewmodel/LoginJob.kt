package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.LoginContinuation

// Runs LoginContinuation with a parameter map and posts the result to loginResult
class LoginJob(
    private val viewModel: LoginViewModel,
    private val path: String,
    private val params: HashMap<String, String>
) {
    /**
     * Call on the main thread, because setting a LiveData value from another thread throws.
     */
    suspend fun run() {
        viewModel.loginResult.value = CoroutineUtils.runSuspending {
            LoginContinuation(viewModel.repository, path, params)()
        }
    }
}
