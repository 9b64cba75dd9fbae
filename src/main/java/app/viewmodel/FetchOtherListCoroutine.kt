package app.viewmodel

import app.viewmodel.ReviewsViewModel as PagingViewModel

suspend fun fetchOtherListCoroutine(
    viewModel: PagingViewModel,
    authToken: String,
    params: HashMap<String, Any?>
) {
    // Publishes into results; needs the main thread because it calls setValue, not postValue.
    viewModel.results.value = viewModel.repository.getReviewRating(
        authToken,
        params
    )
}
