package app.network.requests

import java.util.HashMap

/**
 * queryParams are forwarded as given, together with the url and fresh headers.
 */
class GetPostDetailsRequest(private val repository: ContentRepository,
                            private val url: String,
                            private val queryParams: HashMap<String, String>
) {
    suspend operator fun invoke() = repository.apiInterface.getPostDetails(url, repository.buildHeaders(), queryParams)
}
