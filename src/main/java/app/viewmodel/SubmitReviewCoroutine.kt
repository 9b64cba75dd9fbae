/*
 * Sends a review through the repository and stores the returned result in the view model's
 * submitted.
 */
package app.viewmodel


suspend fun submitReviewCoroutine(
    viewModel: ReviewsViewModel,
    authToken: String,
    params: HashMap<String, Any?>
) {
    viewModel.submitted.value = viewModel.repository.submitReview(
        authToken,
        params
    )
}
