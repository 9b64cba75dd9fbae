package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import com.google.gson.JsonObject

/** The signed-in user's orders. */
class PremiumOrderRepository(val apiService: ApiInterface) : CoroutineUtils() {

    /** One page of orders from [apiUrl]; [queryMap] holds the filters, per_page and page. */
    suspend fun getOrders(apiUrl: String, token: String, queryMap: HashMap<String, Any>): Resource<List<JsonObject>> =
        runSuspending { apiService.getOrders(apiUrl, buildHeaders(token), queryMap.toQueryMap()) }
}
