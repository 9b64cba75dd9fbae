/*
 * Stores the repository's answer to verifying username at url in verifyResult, then sets
 * verifyResult back to null.
 */
package app.viewmodel

suspend fun verifyUserCoroutine(
    viewModel: LoginViewModel,
    url: String,
    username: String
) {
    viewModel.verifyResult.value = viewModel.repository.verifyUser(
        url,
        username
    )
    // Every answer is followed at once by null, so readers of verifyResult must allow for null.
    viewModel.verifyResult.value = null
}
