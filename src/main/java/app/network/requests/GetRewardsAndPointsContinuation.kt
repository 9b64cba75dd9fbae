package app.network.requests

import app.base.CoroutineUtils

/**
 * Apart from the headers, the url is the only input this request takes.
 */
suspend fun getRewardsAndPointsContinuation(repository: RewardsRepository, url: String) = repository.apiService.getRewardsAndPoints(url, CoroutineUtils.buildHeaders(repository, null, 3))
