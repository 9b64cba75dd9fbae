package app.network.requests

class FetchProfileFromRepository(
    private val repository: SupportRepository,
    private val url: String,
    private val authToken: String
) {
    /**
     * Uses the SupportRepository's header builder with the caller's auth token.
     */
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders(authToken)
        return repository.api.getUserProfile(
            url = url,
            map = headers
        )
    }
}
