/*
 * Sends the profile edit for userId through ShippingRepository's service, with token-built
 * headers, and returns the server's response as is.
 */
package app.network.requests

import app.network.requests.ShippingRepository

class EditProfileContinuation(
    private val repository: ShippingRepository,
    private val userId: String,
    private val token: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() =
        repository.apiService.editUserProfile(userId, repository.buildHeaders(token), body)
}
