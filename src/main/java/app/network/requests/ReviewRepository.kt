package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import com.google.gson.JsonObject

/**
 * Shared by the product review, review rating and review submission requests.
 */
class ReviewRepository(val api: ApiInterface) : CoroutineUtils() {
    /** One page of reviews from [url]; [queryMap] holds the filters, per_page and page. */
    suspend fun getReviews(url: String, queryMap: HashMap<String, Any>): Resource<List<JsonObject>> =
        runSuspending { api.getReviews(url, buildHeaders(), queryMap.toQueryMap()) }

    /** The reviews at [url] that [params] ask for (product, page, per_page). */
    suspend fun getProductReviews(url: String, params: HashMap<String, Any?>) =
        runSuspending { getProductReviewsContinuation(this, url, params.withoutNulls()) }

    /** The rating summary at [url] of the product in [params]. */
    suspend fun getReviewRating(url: String, params: HashMap<String, Any?>) =
        runSuspending { getReviewRatingContinuation(this, url, params.withoutNulls()) }

    /** Sends the review in [params] to [url]. */
    suspend fun submitReview(url: String, params: HashMap<String, Any?>) =
        runSuspending { submitReviewContinuation(this, url, params.withoutNulls()) }

    private fun HashMap<String, Any?>.withoutNulls(): HashMap<String, Any> =
        HashMap<String, Any>().also { map -> forEach { (key, value) -> if (value != null) map[key] = value } }
}
