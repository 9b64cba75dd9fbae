/*
 * Fetches apps matching filters, with headers from the repository's requestHeaders.
 */
package app.network.requests

class FetchAppsContinuation(
    private val repository: MyAppsRepository,
    private val filters: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.apiService.fetchApps(repository.requestHeaders(), filters)
}
