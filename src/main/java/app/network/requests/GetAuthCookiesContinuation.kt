/*
 * Fetches auth cookies; AuthRepository passes its URL as userId and its token as algolio.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun getAuthCookiesContinuation(repository: AuthRepository, userId: String, algolio: String) = repository.api.getAuthCookies(userId, CoroutineUtils.buildHeaders(repository, algolio, 2))
