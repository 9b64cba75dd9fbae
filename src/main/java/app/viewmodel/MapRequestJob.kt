/*
 * Sends a profile edit for id and type with params, and puts the repository's returned value into
 * detailLive.
 */
package app.viewmodel

import java.util.HashMap

class MapRequestJob(
    private val viewModel: ContentViewModel,
    private val id: String,
    private val type: String,
    private val params: HashMap<String, String>
) {
    suspend fun run() {
        viewModel.detailLive.value = viewModel.repository.editProfile(id, type, params)
    }
}
