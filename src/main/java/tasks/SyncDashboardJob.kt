/*
 * Each run builds a new API client and requests the default data from the v2 base URL with headers
 * from CoroutineUtils. On success, it saves the data to ApiData as JSON.
 */
package tasks

import android.content.Context
import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.RemoteDataSource
import app.jaldetia.android.network.Resource
import com.google.gson.Gson

/** Stores a fresh copy of the app's default data from the server. */
class SyncDashboardJob(private val context: Context) {
    suspend fun run() {
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val result = CoroutineUtils.runSuspending {
            api.getDefaultData("${ApiInventory.DEFAULT_BASE_URL_V2}/api/default", CoroutineUtils().buildHeaders())
        }
        // Any other result leaves the stored copy as it was.
        if (result is Resource.Success) {
            ApiData.getInstance().setDefaultData(context, Gson().toJson(result.value))
        }
    }
}
