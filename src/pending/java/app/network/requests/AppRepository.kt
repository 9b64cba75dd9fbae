package app.network.requests

import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager
import common.CoroutineUtils

/**
 * Adds no members beyond its API, database and network-manager constructor properties.
 */
class AppRepository(val api: ApiInterface, val database: AppDatabase, val networkManager : NetworkManager): CoroutineUtils() {

}
