package app.network.requests

import app.base.CoroutineUtils

/**
 * The caller's review payload is forwarded unchanged, and the headers follow it.
 */
suspend fun submitReviewContinuation(repository: ReviewRepository, url: String, body: HashMap<String, Any>) = repository.api.submitReview(url, body,CoroutineUtils.buildHeaders(repository, null, 3))
