package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.iap.IAPModel
import app.jaldetia.android.network.models.wishlist.AddWishList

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

    /** Asks the server at [url] to verify the purchase in [model]: whether it accepted it. */
    suspend fun validateIap(url: String, model: IAPModel): Boolean =
        runSuspending { api.verifyIAPPurchase(url, buildHeaders(), model) } is Resource.Success

    /** Puts a product on the signed-in user's wishlist; [token] is the whole Authorization value. */
    suspend fun addWishList(token: String, url: String, body: AddWishList) =
        runSuspending { api.addToWishList(url = url, map = buildHeaders(token), model = body) }
}
