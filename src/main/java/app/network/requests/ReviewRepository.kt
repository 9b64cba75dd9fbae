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
}
