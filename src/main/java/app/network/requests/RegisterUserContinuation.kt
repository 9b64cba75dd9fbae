/*
 * Registers a user; AuthRepository passes its URL as token and a copy of its params.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun registerUserContinuation(repository: AuthRepository, token: String, s: HashMap<String, Any>) = repository.api.registerUser(token, CoroutineUtils.buildHeaders(repository, null, 3), s)
