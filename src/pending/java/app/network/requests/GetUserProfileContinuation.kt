package app.network.requests

import base.CoroutineUtils

/**
 * Same getUserProfile request as getProfileContinuation, made through a UserRepository instead.
 */
suspend fun getUserProfileContinuation(repository: UserRepository, token: String, algolio: String) = repository.api.getUserProfile(token, CoroutineUtils.buildHeaders(repository, algolio, 2))
