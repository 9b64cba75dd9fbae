package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/**
 * Repository for profile calls, reached through its public api val.
 */
class ProfileRepository(val api: ApiInterface) : CoroutineUtils() {

    /** The profile at [url] of the user whose authorization header value is [token]. */
    suspend fun getProfile(url: String, token: String) = runSuspending { getProfileContinuation(this, url, token) }
}
