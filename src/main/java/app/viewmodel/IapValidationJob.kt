package app.viewmodel

import app.jaldetia.android.network.models.iap.IAPModel

class IapValidationJob(
    private val viewModel: ListViewModel,
    private val key: String,
    private val model: IAPModel
) {
    suspend fun run() {
        // Stores in iapLive whether the server accepted the purchase.
        viewModel.iapLive.value = viewModel.repository.validateIap(key, model)
    }
}
