package app.network.requests

import app.base.CoroutineUtils

/**
 * The caller supplies the whole registration map, and the headers are built with null and 3.
 */
suspend fun registerUserContinuation(repository: AuthRepository, url: String, body: HashMap<String, Any>) = repository.api.registerUser(url, CoroutineUtils.buildHeaders(repository, null, 3), body)
