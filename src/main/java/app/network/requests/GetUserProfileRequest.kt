/*
 * Fetches the profile of [userId] through OrderRepository, with headers built from [userToken].
 */
package app.network.requests

class GetUserProfileRequest(private val repository: OrderRepository,
                            private val userId: String,
                            private val userToken: String
) {
    suspend operator fun invoke() = repository.api.getUserProfile(userId, repository.buildHeaders(userToken))
}
