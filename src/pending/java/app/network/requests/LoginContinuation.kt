package app.network.requests

import base.CoroutineUtils

/**
 * The credentials map is forwarded as given, with the headers placed before it.
 */
suspend fun loginContinuation(repository: UserRepository, token: String, loginCredentials: HashMap<String, Any>) = repository.api.login(token, CoroutineUtils.buildHeaders(repository, null, 3), loginCredentials)
