/*
 * Gets the profile of userId with headers built from authToken; ApiRepository.fetchUserProfile
 * passes its url in as userId.
 */
package app.network.requests

class FetchUserProfile(
    private val repository: ApiRepository,
    private val userId: String,
    private val authToken: String
) {
    suspend operator fun invoke(): Any {
        return repository.api.getUserProfile(
            userId = userId,
            map = repository.buildHeaders(authToken)
        )
    }
}
