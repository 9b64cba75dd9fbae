/*
 * Fetches init data for [language] through InitRepository's api, with fresh headers.
 */
package app.network.requests

class GetInitDataRequest(private val repository: InitRepository, private val language: String) {
    suspend operator fun invoke() = repository.api.getInitData(language, repository.buildHeaders())
}
