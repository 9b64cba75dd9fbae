/*
 * Logs in when the instance is invoked; the credentials pass through unchanged, and headers are
 * built from null and 3.
 */
package app.network.requests

import app.base.CoroutineUtils

class LoginContinuation(private val repository: UserRepository, private val token: String, private val loginCredentials: HashMap<String, String>) {
    suspend operator fun invoke() = repository.api.login(token, CoroutineUtils.buildHeaders(repository, null, 3), loginCredentials)
}
