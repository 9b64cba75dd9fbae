/*
 * Loads posts through the repository and refuses to overlap requests for the same post ids. It
 * records the ids in the view model's shared inFlightPostIds before the call and removes them
 * afterwards. Any later call naming one of those ids ends at once with onComplete(false).
 */
package app.viewmodel

import app.jaldetia.android.network.Resource

suspend fun PostsViewModel.loadPosts(
        params: HashMap<String, Any>,
        onComplete: (Boolean) -> Unit,
        url: String,
        token: String,
        onSuccess: (ArrayList<PostRecord>) -> Unit,
        ) {
        // With no post_ids entry the list is empty, so the guard never blocks and nothing is
        // recorded.
        val ids = (params["post_ids"] as ArrayList<Long>?) ?: arrayListOf()
        // Skip the request while any of these posts is already being loaded
        if ((ids.isNotEmpty() && ids.any { it in inFlightPostIds })) {
            onComplete(false)
            return
        }
        ids.forEach { inFlightPostIds.add(it) }
        try {
            when (val response = repository.getPosts(url, token, params)) {
                is Resource.Success -> {
                    // onComplete(true) still runs when the success value is null.
                    response.value?.let { onSuccess(it) }
                    onComplete(true)
                }

                is Resource.Failure -> onComplete(false)
            }
        } finally {
            // finally frees the ids even if the request throws or the coroutine is cancelled.
            ids.forEach { inFlightPostIds.remove(it) }
        }
    }
