package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value

/** Repository of the product details screen. */
class ProductDetailsRepository(val api: ApiInterface) : CoroutineUtils() {
    /** The product at [url]. */
    suspend fun getProduct(url: String): Resource<Value> = runSuspending { api.getProduct(url, buildHeaders()) }

    /** The variations listed at [url]. */
    suspend fun getVariations(url: String): Resource<List<Value>> =
        runSuspending { api.getProducts(url, buildHeaders(), emptyMap()) }
}
