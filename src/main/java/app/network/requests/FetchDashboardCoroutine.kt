package app.network.requests

import app.base.CoroutineUtils

/** Loads the store's dashboard from the async-dashboard [url]. */
class FetchDashboardCoroutine(private val repository: InitRepository, private val url: String) {
    suspend operator fun invoke() = repository.api.getAsyncDashboard(url, repository.buildHeaders())
}

/** The store's dashboard from the async-dashboard URL [url], or why it could not be had. */
suspend fun fetchDashboardData(repository: InitRepository, url: String) =
    CoroutineUtils.runSuspending { FetchDashboardCoroutine(repository, url)() }
