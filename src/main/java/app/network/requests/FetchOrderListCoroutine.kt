package app.network.requests

/**
 * Loads the store's settings from the all-settings [url].
 */
class FetchOrderListCoroutine(private val repository: InitRepository, private val url: String?) {
    suspend operator fun invoke() = repository.api.getAllSettings(url.orEmpty(), repository.buildHeaders())
}
