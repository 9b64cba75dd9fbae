/*
 * Fetches a profile via UserRepository when invoked, sending algolio to buildHeaders with 2 rather
 * than null with 3.
 */
package app.network.requests

import app.base.CoroutineUtils

class GetUserProfileContinuation(private val repository: UserRepository, private val token: String, private val algolio: String) {
    suspend operator fun invoke() = repository.api.getUserProfile(token, CoroutineUtils.buildHeaders(repository, algolio, 2))
}
