package app.network.requests

import app.base.CoroutineUtils

/**
 * Same getAuthCookies call as getAuthCookiesContinuation, made through a UserRepository with the
 * same header arguments.
 */
class UserAuthCookiesContinuation(private val repository: UserRepository, private val url: String, private val token: String) {
    suspend operator fun invoke() = repository.api.getAuthCookies(url, CoroutineUtils.buildHeaders(repository, token, 2))
}
