/*
 * Fetches all countries for [language] through CartRepository's apiInterface, with fresh headers.
 */
package app.network.requests

class GetAllCountriesRequest(private val repository: CartRepository, private val language: String) {
    suspend operator fun invoke() = repository.apiInterface.getAllCountries(language, repository.buildHeaders())
}
