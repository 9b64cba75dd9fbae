/*
 * Fetches a profile; ProfileRepository passes its URL as token and its token as algolio.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun getProfileContinuation(repository: ProfileRepository, token: String, algolio: String) = repository.api.getUserProfile(token, CoroutineUtils.buildHeaders(repository, algolio, 2))
