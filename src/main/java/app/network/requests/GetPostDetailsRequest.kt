/*
 * Fetches posts for [language] filtered by [queryParams]. ContentRepository.getPostDetails passes
 * include set to one post id and keeps only the first result.
 */
package app.network.requests

import java.util.HashMap

class GetPostDetailsRequest(private val repository: ContentRepository,
                            private val language: String,
                            private val queryParams: HashMap<String, String>
) {
    suspend operator fun invoke() = repository.apiInterface.getPostDetails(language, repository.buildHeaders(), queryParams)
}
