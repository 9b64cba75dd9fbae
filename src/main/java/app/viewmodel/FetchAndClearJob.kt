/*
 * Fetches the profile with a token through the HomeViewModel's repository and publishes it only
 * briefly.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.FetchProfileFromRepository

// Posts the profile result, then clears it again
class FetchAndClearJob(
    private val viewModel: HomeViewModel,
    private val path: String,
    private val token: String
) {
    suspend fun run() {
        viewModel.profileResult.value = CoroutineUtils.runSuspending {
            FetchProfileFromRepository(viewModel.repository, path, token)()
        }
        // Active observers receive the result first, then null, so they must ignore null. An
        // observer that attaches later gets null rather than the old profile.
        viewModel.profileResult.value = null
    }
}
