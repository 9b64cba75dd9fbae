package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/**
 * Repository for auth calls, with api kept public for the continuation functions.
 */
class AuthRepository(val api: ApiInterface) : CoroutineUtils() {

    /** Sends the profile fields in [params] to [url] (a full URL) for the user of [token]; the answer is the profile kept. */
    suspend fun editProfile(url: String, token: String, params: HashMap<String, String>) =
        runSuspending { EditProfileCall(this, url, token, HashMap<String, Any>(params))() }
}
