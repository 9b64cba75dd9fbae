/*
 * Gets the profile of userId through SupportRepository's API, with headers built from authToken,
 * and returns the raw response.
 */
package app.network.requests

class FetchProfileFromRepository(
    private val repository: SupportRepository,
    private val userId: String,
    private val authToken: String
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders(authToken)
        return repository.api.getUserProfile(
            userId = userId,
            map = headers
        )
    }
}
