/*
 * Fetches rewards and points via RewardsRepository's apiService; headers are built from null and
 * 3.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun getRewardsAndPointsContinuation(repository: RewardsRepository, token: String) = repository.apiService.getRewardsAndPoints(token, CoroutineUtils.buildHeaders(repository, null, 3))
