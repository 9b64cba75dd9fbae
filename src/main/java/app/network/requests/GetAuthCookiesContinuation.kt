package app.network.requests

import app.base.CoroutineUtils

/**
 * Passes the token and 2 to buildHeaders, unlike the null-and-3 form most requests here use.
 */
suspend fun getAuthCookiesContinuation(repository: AuthRepository, url: String, token: String) = repository.api.getAuthCookies(url, CoroutineUtils.buildHeaders(repository, token, 2))
