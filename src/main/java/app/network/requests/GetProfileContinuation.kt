package app.network.requests

import app.base.CoroutineUtils

/**
 * Identical to getUserProfileContinuation, and only the repository type differs.
 */
suspend fun getProfileContinuation(repository: ProfileRepository, url: String, token: String) = repository.api.getUserProfile(url, CoroutineUtils.buildHeaders(repository, token, 2))
