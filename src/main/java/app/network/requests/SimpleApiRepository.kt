package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value

/**
 * Holds only the API interface; it has no database or network manager.
 */
class SimpleApiRepository(
    apiInterface: ApiInterface
) : CoroutineUtils() {
    val api: ApiInterface = apiInterface

    /** One page of the products at [url]; [query] holds the sort, filters and page. */
    suspend fun getProducts(url: String, query: HashMap<String, Any>): Resource<List<Value>> =
        runSuspending { api.getProducts(url, buildHeaders(), query.toQueryMap()) }
}
