package app.viewmodel

import app.viewmodel.ReviewsViewModel as PagingViewModel

suspend fun fetchThirdListCoroutine(
    viewModel: PagingViewModel,
    authToken: String,
    params: HashMap<String, Any?>
) {
    // Publishes the submitReview result through setValue, so the caller must be on the main
    // thread.
    viewModel.loading.value = viewModel.repository.submitReview(
        authToken,
        params
    )
}
