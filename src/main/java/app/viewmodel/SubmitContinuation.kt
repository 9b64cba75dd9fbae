/*
 * Sends the post records, along with the parameter maps, to the repository's submitPosts.
 */
package app.viewmodel

suspend fun PostsViewModel.submit(items: ArrayList<PostRecord>, params: ArrayList<HashMap<String, Any>>) {
        repository.submitPosts(items, params)
    }
