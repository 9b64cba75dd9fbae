/*
 * Fetches a product's rating summary from a map ReviewRepository has stripped of null values.
 */
package app.network.requests

import app.base.CoroutineUtils

suspend fun getReviewRatingContinuation(repository: ReviewRepository, token: String, hashMap: HashMap<String, Any>) = repository.api.getReviewRating(token, hashMap,CoroutineUtils.buildHeaders(repository, null, 3))
