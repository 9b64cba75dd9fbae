/*
 * Calls registerUser with id and params and stores the returned value in the view model's
 * cartLive.
 */
package app.viewmodel

import java.util.HashMap

class MapSubmitJob(
    private val viewModel: ContentViewModel,
    private val id: String,
    private val params: HashMap<String, String>
) {
    suspend fun run() {
        viewModel.cartLive.value =
            viewModel.repository.registerUser(id, params)
    }
}
