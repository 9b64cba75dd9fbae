package app.network.requests

import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager

/**
 * The database and network manager are nullable, so users must handle their absence.
 */
class ApiRepository(
    apiInterface: ApiInterface,
    val database: AppDatabase?,
    val networkManager: NetworkManager?
) : CoroutineUtils() {
    val api: ApiInterface = apiInterface
}
