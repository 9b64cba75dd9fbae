/*
 * Sends a bookmark request for the posts under post_ids and reports through onComplete whether it
 * succeeded. The view model's shared inFlightPostIds set keeps two overlapping syncs of the same
 * post from running at once. Ids are marked before the call and unmarked in finally, even when the
 * call throws.
 */
package app.viewmodel

import app.jaldetia.android.network.Resource

@Suppress("UNCHECKED_CAST")
suspend fun syncPostsCoroutine(
    data: HashMap<String, Any?>,
    onComplete: (Boolean) -> Unit,
    viewModel: PostsViewModel,
    url: String,
    token: String,
    onSuccess: (ArrayList<*>) -> Unit
) {
    // A missing post_ids entry gives an empty list, so the guard never blocks and nothing is
    // marked.
    val ids = data["post_ids"] as ArrayList<Number>? ?: arrayListOf<Number>()

    // Skip the request while any of these posts is already being synced
    if (ids.any { it.toLong() in viewModel.inFlightPostIds }) {
        onComplete(false)
        return
    }
    // Ids are normalized with toLong, so 5 as an Int and 5 as a Long match the same entry.
    ids.forEach { viewModel.inFlightPostIds.add(it.toLong()) }
    try {
        when (val result = viewModel.repository.addBookmark(
                url,
                token,
                data
            )) {
            is Resource.Success -> {
                val value = result.value as ArrayList<*>?
                if (value != null) {
                    onSuccess(value)
                }
                onComplete(true)
            }
            is Resource.Failure -> onComplete(false)
        }
    } finally {
        ids.forEach { viewModel.inFlightPostIds.remove(it.toLong()) }
    }
}
