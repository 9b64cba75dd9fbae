/*
 * Makes the same profile edit request as EditProfileCall, but through SupportRepository: body goes
 * to userId with headers built from authToken.
 */
package app.network.requests

class EditUserProfile(
    private val repository: SupportRepository,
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
