package app.network.requests

import app.base.CoroutineUtils

/**
 * The map comes before the headers, matching the getProductReviews argument order.
 */
suspend fun getReviewRatingContinuation(repository: ReviewRepository, url: String, query: HashMap<String, Any>) = repository.api.getReviewRating(url, query,CoroutineUtils.buildHeaders(repository, null, 3))
