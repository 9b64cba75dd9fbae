/*
 * Fetches the user profile with a token through the LoginViewModel's repository and stores the
 * returned value, of any type, in that view model.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.GetUserProfileContinuation

// Runs GetUserProfileContinuation and posts the result to profileResult
class UserProfileJob(
    private val viewModel: LoginViewModel,
    private val path: String,
    private val token: String
) {
    suspend fun run() {
        // Must run on the main thread, because LiveData.value is set directly.
        viewModel.profileResult.value = CoroutineUtils.runSuspending {
            GetUserProfileContinuation(viewModel.repository, path, token)()
        }
    }
}
