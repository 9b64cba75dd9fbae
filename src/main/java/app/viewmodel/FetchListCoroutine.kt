package app.viewmodel

import app.viewmodel.ReviewsViewModel as PagingViewModel

/**
 * Assigns through LiveData.setValue, so the caller must resume this on the main thread.
 */
suspend fun fetchListCoroutine(
    viewModel: PagingViewModel,
    authToken: String,
    params: HashMap<String, Any?>
) {
    viewModel.selected.value = viewModel.repository.getProductReviews(
        authToken,
        params
    )
}
