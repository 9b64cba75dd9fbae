/*
 * Wraps one coupon request so a coroutine can run it against the DetailViewModel's repository.
 */
package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.CheckCouponContinuation

// Runs CheckCouponContinuation and posts the result to detailResult
class CheckCouponJob(
    private val viewModel: DetailViewModel,
    private val path: String
) {
    suspend fun run() {
        // LiveData.value may only be set on the main thread.
        viewModel.detailResult.value = CoroutineUtils.runSuspending {
            CheckCouponContinuation(viewModel.repository, path)()
        }
    }
}
