/*
 * Wraps one account-deletion request for a coroutine, using the HomeViewModel's repository.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.DeleteUserAccount

// Runs DeleteUserAccount and posts the result to extrasResult
class DeleteAccountJob(
    private val viewModel: HomeViewModel,
    private val path: String,
    private val token: String,
    private val body: String
) {
    suspend fun run() {
        viewModel.extrasResult.value = CoroutineUtils.runSuspending {
            // The argument order differs from the constructor: body is passed before token here.
            DeleteUserAccount(viewModel.repository, path, body, token)()
        }
    }
}
