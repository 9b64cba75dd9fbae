package app.network.requests

import app.base.CoroutineUtils

/**
 * The query map goes before the headers here, while registerUser takes the headers first.
 */
suspend fun getProductReviewsContinuation(repository: ReviewRepository, url: String, query: HashMap<String, Any>) = repository.api.getProductReviews(url, query, CoroutineUtils.buildHeaders(repository, null, 3))
