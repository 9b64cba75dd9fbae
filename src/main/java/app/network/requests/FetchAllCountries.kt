/*
 * Requests the country list at url with the repository's default headers and no auth token.
 */
package app.network.requests

class FetchAllCountries(
    private val repository: SupportRepository,
    private val url: String
) {
    suspend operator fun invoke(): Any {
        return repository.api.getAllCountries(
            url = url,
            map = repository.buildHeaders()
        )
    }
}
