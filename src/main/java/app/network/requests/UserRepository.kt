package app.network.requests

import app.base.CoroutineUtils
import android.app.Application
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.submitReview.SubmitReviewData

/**
 * The only repository here that also takes an Application in its constructor.
 */
class UserRepository(val api: ApiInterface, application: Application) : CoroutineUtils() {

    /** Sends a new review, the fields in params, to url (a full URL). */
    suspend fun createReview(url: String, params: HashMap<String, Any?>): Resource<SubmitReviewData> =
        runSuspending { api.submitReview(url, params, buildHeaders()) }

    /** Registers [email] with [password] at [url]; the answer is the new user's session. */
    suspend fun registerUserWithCredentials(url: String, email: String, password: String) =
        runSuspending { registerUserWithCredentialsContinuation(this, url, email, password) }

    /** Whether [username] is free at [url]: a taken one comes back as a failure with the server's message. */
    suspend fun verifyUser(url: String, username: String) = runSuspending { verifyUserContinuation(this, url, username) }
}
