/*
 * Registers an account from just an email and a password;
 * UserRepository.registerUserWithCredentials supplies its URL as token.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun registerUserWithCredentialsContinuation(repository: UserRepository, token: String, email: String, password: String) = repository.api.registerUser(token, CoroutineUtils.buildHeaders(repository, null, 3), HashMap<String, Any>().apply {
    this["email"] = email
    this["password"] = password
    // Fields not collected here are sent as empty strings, and register_type as 0.
    this["first_name"] = ""
    this["last_name"] = ""
    this["register_type"] = "0"
    this["social_access_token"] = ""
    this["social_id"] = ""
    this["phone"] = ""
})
