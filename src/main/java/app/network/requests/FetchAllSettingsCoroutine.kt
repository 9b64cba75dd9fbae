package app.network.requests

/**
 * Loads the store's settings from the all-settings [url].
 */
class FetchAllSettingsCoroutine(private val repository: InitRepository, private val url: String?) {
    suspend operator fun invoke() = repository.api.getAllSettings(url.orEmpty(), repository.buildHeaders())
}
