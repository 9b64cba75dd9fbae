/*
 * Fetches rewards and points for [language] through CartRepository's apiInterface, with fresh
 * headers.
 */
package app.network.requests

class GetRewardsAndPointsRequest(private val repository: CartRepository, private val language: String) {
    suspend operator fun invoke() = repository.apiInterface.getRewardsAndPoints(language, repository.buildHeaders())
}
