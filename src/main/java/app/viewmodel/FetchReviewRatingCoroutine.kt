/*
 * Asks the repository for the review rating and writes the result into the view model's rating.
 */
package app.viewmodel


suspend fun fetchReviewRatingCoroutine(
    viewModel: ReviewsViewModel,
    authToken: String,
    params: HashMap<String, Any?>
) {
    viewModel.rating.value = viewModel.repository.getReviewRating(
        authToken,
        params
    )
}
