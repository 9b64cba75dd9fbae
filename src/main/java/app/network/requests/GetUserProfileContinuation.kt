package app.network.requests

import app.base.CoroutineUtils

/**
 * Same getUserProfile request as getProfileContinuation, made through a UserRepository instead.
 */
class GetUserProfileContinuation(private val repository: UserRepository, private val url: String, private val token: String) {
    suspend operator fun invoke() = repository.api.getUserProfile(url, CoroutineUtils.buildHeaders(repository, token, 2))
}
