package app.network.requests

/**
 * Fetches the country list from the given url; headers are rebuilt on every call.
 */
class GetAllCountriesRequest(private val repository: CartRepository, private val url: String) {
    suspend operator fun invoke() = repository.apiInterface.getAllCountries(url, repository.buildHeaders())
}
