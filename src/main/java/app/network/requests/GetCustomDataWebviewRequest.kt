/*
 * Fetches webview custom data from [url] through ContentRepository, building headers on each call.
 */
package app.network.requests

class GetCustomDataWebviewRequest(private val repository: ContentRepository, private val url: String) {
    suspend operator fun invoke() = repository.apiInterface.getCustomDataWebview(url, repository.buildHeaders())
}
