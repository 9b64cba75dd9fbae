/*
 * Fetches auth cookies via UserRepository when invoked, sending algolio to buildHeaders with 2, as
 * GetAuthCookiesContinuation does.
 */
package app.network.requests

import app.base.CoroutineUtils

class UserAuthCookiesContinuation(private val repository: UserRepository, private val token: String, private val algolio: String) {
    suspend operator fun invoke() = repository.api.getAuthCookies(token, CoroutineUtils.buildHeaders(repository, algolio, 2))
}
