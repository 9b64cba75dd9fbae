package app.network.requests

import base.CoroutineUtils

/**
 * Same getAuthCookies call as getAuthCookiesContinuation, made through a UserRepository with the
 * same header arguments.
 */
suspend fun userAuthCookiesContinuation(repository: UserRepository, token: String, algolio: String) = repository.api.getAuthCookies(token, CoroutineUtils.buildHeaders(repository, algolio, 2))
