/*
 * Checks a username, sent as the map's only entry; UserRepository.verifyUser passes its URL as
 * token.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun verifyUserContinuation(repository: UserRepository, token: String, username: String) = repository.api.verifyUser(token, CoroutineUtils.buildHeaders(repository, null, 3), hashMapOf(
    "username" to username
)
)
