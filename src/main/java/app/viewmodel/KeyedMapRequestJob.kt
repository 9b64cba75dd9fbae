/*
 * Submits a rating through the WishListViewModel's repository with key, name and params, and
 * stores the returned value in ratingResult.
 */
package app.viewmodel

import java.util.HashMap

class KeyedMapRequestJob(
    private val viewModel: WishListViewModel,
    private val key: String,
    private val params: HashMap<String, String>,
    private val name: String
) {
    suspend fun run() {
        viewModel.ratingResult.value =
            viewModel.repository.submitRating(key, name, params)
    }
}
