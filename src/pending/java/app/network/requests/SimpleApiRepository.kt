package app.network.requests

import app.jaldetia.android.network.ApiInterface

/**
 * Holds only the API interface; it has no database or network manager.
 */
class SimpleApiRepository(
    apiInterface: ApiInterface
) : CoroutineUtils() {
    val api: ApiInterface = apiInterface
}
