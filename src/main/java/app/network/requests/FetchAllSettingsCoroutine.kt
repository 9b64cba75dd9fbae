package app.network.requests

/**
 * Loads the store's settings from the all-settings URL given as id.
 */
class FetchAllSettingsCoroutine(private val repository: InitRepository, private val id: String?) {
    suspend operator fun invoke() = repository.api.getAllSettings(id.orEmpty(), repository.buildHeaders())
}
