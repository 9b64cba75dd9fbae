/*
 * Sends a review; ReviewRepository passes its URL as token and its params with nulls removed.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun submitReviewContinuation(repository: ReviewRepository, token: String, hashMap: HashMap<String, Any>) = repository.api.submitReview(token, hashMap,CoroutineUtils.buildHeaders(repository, null, 3))
