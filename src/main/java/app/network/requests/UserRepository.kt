package app.network.requests

import app.base.CoroutineUtils
import android.app.Application
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import okhttp3.ResponseBody

/**
 * The only repository here that also takes an Application in its constructor.
 */
class UserRepository(val api: ApiInterface, application: Application) : CoroutineUtils() {

    /** Sends a new review, the fields in params, to url (a full URL). */
    suspend fun createReview(url: String, params: HashMap<String, Any?>): Resource<ResponseBody> =
        runSuspending { api.submitReview(url, params, buildHeaders()) }
}
