package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/**
 * Repository of the "my apps" screen (MyAppsViewModel). Its requests name the device
 * (device_id): the maker's account is the one this device was signed in to.
 */
class MyAppsRepository(val apiService: ApiInterface) : CoroutineUtils() {
    fun requestHeaders() = buildHeaders()

    suspend fun fetchApps(filters: HashMap<String, Any>) = runSuspending { FetchAppsContinuation(this, filters)() }

    suspend fun performAdminLogout() = runSuspending { PerformAdminLogoutContinuation(this)() }
}
