package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.EditUserProfileContinuation

// Runs EditUserProfileContinuation with a parameter map and posts the result to items
class SaveAddressJob(
    private val viewModel: ItemsViewModel,
    private val path: String,
    private val token: String,
    private val params: HashMap<String, Any?>
) {
    /**
     * Call on the main thread, because the result is set with value, not postValue.
     */
    suspend fun run() {
        viewModel.items.value = CoroutineUtils.runSuspending {
            EditUserProfileContinuation(viewModel.repository, path, token, params)()
        }
    }
}
