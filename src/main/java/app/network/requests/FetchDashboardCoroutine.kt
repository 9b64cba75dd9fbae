package app.network.requests

import app.base.CoroutineUtils

/** Loads the store's dashboard from the async-dashboard URL given as id. */
class FetchDashboardCoroutine(private val repository: InitRepository, private val id: String) {
    suspend operator fun invoke() = repository.api.getAsyncDashboard(id, repository.buildHeaders())
}

/** The store's dashboard from the async-dashboard URL [key], or why it could not be had. */
suspend fun fetchDashboardData(repository: InitRepository, key: String) =
    CoroutineUtils.runSuspending { FetchDashboardCoroutine(repository, key)() }
