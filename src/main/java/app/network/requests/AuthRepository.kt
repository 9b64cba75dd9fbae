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

    /** Registers the user [params] describe at [url]; the answer is the new user's session. */
    suspend fun registerUser(url: String, params: HashMap<String, String>) =
        runSuspending { registerUserContinuation(this, url, HashMap<String, Any>(params)) }

    /** The session cookies, at [url], of the user whose whole Authorization value is [token]. */
    suspend fun getAuthCookies(url: String, token: String) =
        runSuspending { getAuthCookiesContinuation(this, url, token) }
}
