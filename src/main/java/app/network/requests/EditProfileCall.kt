/*
 * Sends the profile changes in body for userId through AuthRepository's API, with headers built
 * from authToken, and returns the raw response.
 */
package app.network.requests

class EditProfileCall(
    private val repository: AuthRepository,
    private val userId: String,
    private val authToken: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders(authToken)
        return repository.api.editUserProfile(
            userId = userId,
            map = headers,
            body = body
        )
    }
}
