package app.network.requests

/**
 * Reaches the API through AccountRepository's api property, not apiInterface.
 */
class GetCustomPageListDataRequest(private val repository: AccountRepository, private val language: String) {
    suspend operator fun invoke() = repository.api.getCustomPageListData(language, repository.buildHeaders())
}
