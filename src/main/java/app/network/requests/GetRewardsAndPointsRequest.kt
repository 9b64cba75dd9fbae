package app.network.requests

/**
 * Fetches rewards and points from the given url; each invoke makes a new request.
 */
class GetRewardsAndPointsRequest(private val repository: CartRepository, private val url: String) {
    suspend operator fun invoke() = repository.apiInterface.getRewardsAndPoints(url, repository.buildHeaders())
}
