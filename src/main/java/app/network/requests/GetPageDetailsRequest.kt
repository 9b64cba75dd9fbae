/*
 * Requests page details with [pageId] sent twice, as include[] and page_id, and adds page_title
 * only when [pageTitle] is non-empty. The result is typed Any, and
 * ContentRepository.getPageDetails casts it to PagesData.
 */
package app.network.requests

import java.util.LinkedHashMap

class GetPageDetailsRequest(private val repository: ContentRepository,
                            private val language: String,
                            private val pageId: String,
                            private val pageTitle: String
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        params["include[]"] = pageId
        params["page_id"] = pageId
        if(pageTitle.isNotEmpty()) {
            params["page_title"] = pageTitle
        }
        return repository.apiInterface.getPageDetails(language, headers, params)
    }
}
