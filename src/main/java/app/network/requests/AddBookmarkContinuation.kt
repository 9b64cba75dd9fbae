/*
 * Sends the bookmark request, then, only if it returns, flags the body's post_ids as bookmarked
 * (1) locally; a missing post_ids key skips that.
 */
package app.network.requests

class AddBookmarkContinuation(
    private val repository: BookmarkRepository,
    private val type: String,
    private val token: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke(): ArrayList<Int> {
        val result = repository.apiService.addBookmark(type, repository.buildHeaders(token), body)
        val ids = (body["post_ids"] as List<*>?)?.map { (it as Number).toInt() }
        if(ids != null) repository.database?.commonDao()?.updateBookmark(ids, 1)
        return result
    }
}
