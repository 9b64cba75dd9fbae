package app.homescreen

import app.jaldetia.android.databinding.FragmentBookmarkBinding

/**
 * Any failure while removing the item, such as a null binding or a postId that is not a number,
 * returns before the empty state and count refresh.
 */
suspend fun BookmarksFragment.BookmarkRemovalTask(postId: String, bookmarks: ArrayList<*>) {
    try {
        val bindingFragmentBookMarkBinding = binding as FragmentBookmarkBinding?
        bindingFragmentBookMarkBinding!!.postView.removeItemById(postId.toLong())
    } catch (e: Exception) {
        return
    }
    // Failures here are swallowed. The list is only checked for emptiness.
    try {
        val bindingFragmentBookMarkBinding = binding as FragmentBookmarkBinding?
        if (bookmarks.isEmpty()) {
            bindingFragmentBookMarkBinding!!.postView.showEmptyBookmark()
        }
        val bindingFragmentBookMarkBinding1 = binding as FragmentBookmarkBinding?
        bindingFragmentBookMarkBinding1!!.postView.refreshCountFromAdapter()
    } catch (e: Exception) {
    }
}
