/*
 * Sends the profile edit for userId through ApiServiceContainer, with token-built headers; unlike
 * EditProfileContinuation, body values may be null.
 */
package app.network.requests

class EditUserProfileContinuation(
    private val repository: ApiServiceContainer,
    private val userId: String,
    private val token: String,
    private val body: HashMap<String, Any?>
) {
    suspend operator fun invoke() =
        repository.apiService.editUserProfile(userId, repository.buildHeaders(token), body)
}
