package app.viewmodel

import app.base.CoroutineUtils
import app.network.requests.FetchAllCountries

// Runs FetchAllCountries and posts the result to reviewsResult
class SingleArgFetchJob(
    private val viewModel: HomeViewModel,
    private val path: String
) {
    /**
     * Call on the main thread, because the result is set with value, not postValue.
     */
    suspend fun run() {
        viewModel.reviewsResult.value = CoroutineUtils.runSuspending {
            FetchAllCountries(viewModel.repository, path)()
        }
    }
}
