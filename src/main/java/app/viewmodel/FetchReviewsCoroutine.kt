/*
 * Fetches product reviews from the repository and writes them into the view model's reviews value.
 */
package app.viewmodel


suspend fun fetchReviewsCoroutine(
    viewModel: ReviewsViewModel,
    authToken: String,
    params: HashMap<String, Any?>
) {
    viewModel.reviews.value = viewModel.repository.getProductReviews(
        authToken,
        params
    )
}
