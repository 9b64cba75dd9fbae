/*
 * Fetches product reviews; ReviewRepository passes its URL as token and its params with nulls
 * removed.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun getProductReviewsContinuation(repository: ReviewRepository, token: String, hashMap: HashMap<String, Any>) = repository.api.getProductReviews(token, hashMap, CoroutineUtils.buildHeaders(repository, null, 3))
