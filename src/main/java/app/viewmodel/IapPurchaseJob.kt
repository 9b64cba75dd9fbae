package app.viewmodel

import app.base.CoroutineUtils
import app.jaldetia.android.network.models.iap.IAPModel
import app.network.requests.VerifyIapPurchase

// Sends an in-app purchase to the repository and posts the result to statusResult
class IapPurchaseJob(
    private val viewModel: WishListViewModel,
    private val path: String,
    private val purchase: IAPModel
) {
    /**
     * Call on the main thread, because setting a LiveData value from another thread throws.
     */
    suspend fun run() {
        viewModel.statusResult.value = CoroutineUtils.runSuspending {
            VerifyIapPurchase(viewModel.repository, path, purchase)()
        }
    }
}
