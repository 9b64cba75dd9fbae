package app.base

import android.content.Context
import app.jaldetia.android.network.API
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.response.ErrorBody
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException

/**
 * Base of the repositories: the request headers, and requests run into a [Resource]. Its companion
 * also keeps the session values in CMS_SHARED_PREFERENCES.
 */
open class CoroutineUtils {

    fun buildHeaders(token: String? = null): HashMap<String, String> {
        val headers = hashMapOf(
            "client_id" to API.AMS_CLIENT_ID,
            "client_secret" to API.AMS_CLIENT_SECRET,
            "device_id" to API.UDID
        )
        if (!token.isNullOrBlank()) {
            headers["Authorization"] = token
        }
        return headers
    }

    companion object {
        private const val PREFERENCES = "CMS_SHARED_PREFERENCES"

        /**
         * A refused request gives its status and error body; no answer at all is a network error,
         * and an answer that is not the JSON expected is a failure too.
         */
        suspend fun <T> runSuspending(call: suspend () -> T): Resource<T> = try {
            Resource.Success(call())
        } catch (e: HttpException) {
            val errorBody = runCatching {
                Gson().fromJson(e.response()?.errorBody()?.string(), ErrorBody::class.java)
            }.getOrNull()
            Resource.Failure(false, e.code(), errorBody)
        } catch (e: IOException) {
            Resource.Failure(true, null, null)
        } catch (e: JSONException) {
            Resource.Failure(false, null, null)
        } catch (e: JsonParseException) {
            Resource.Failure(false, null, null)
        }

        /** [repository]'s headers, as the request files call them: [token] unless [mask]'s first bit asks for the default. */
        fun buildHeaders(repository: CoroutineUtils, token: String?, mask: Int) =
            repository.buildHeaders(token.takeIf { mask and 1 == 0 })

        fun removeKey(context: Context, key: String) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(key).apply()
        }

        /** The text kept under [key], or "" when none is. */
        fun readString(context: Context, key: String): String =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "").orEmpty()

        fun saveString(context: Context, key: String, value: String) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }
    }
}
