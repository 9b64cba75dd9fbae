package app.network.requests

/**
 * Reaches the API through AppRepository's api property, not apiInterface.
 */
class GetCustomPageListDataRequest(private val repository: AppRepository, private val url: String) {
    suspend operator fun invoke() = repository.api.getCustomPageListData(url, repository.buildHeaders())
}
