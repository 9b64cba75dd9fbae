/*
 * Removes the post from the bookmark view, returning early if that fails, then shows the empty
 * state when the list is empty and refreshes the count.
 */
package app.homescreen

suspend fun BookmarksFragment.removeBookmarkedPost(postId: String, bookmarks: ArrayList<*>) {
    try {
        binding!!.postView.removeItemById(postId.toLong())
    } catch (e: Exception) {
        return
    }
    try {
        if (bookmarks.isEmpty()) {
            binding!!.postView.showEmptyBookmark()
        }
        binding!!.postView.refreshCountFromAdapter()
    } catch (e: Exception) {
    }
}
