package app.network.requests

/**
 * Reaches the API through AppRepository's api property, not apiInterface.
 */
class GetCustomPageListDataRequest(private val repository: AppRepository, private val language: String) {
    suspend operator fun invoke() = repository.api.getCustomPageListData(language, repository.buildHeaders())
}
