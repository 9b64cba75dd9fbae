package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils

/**
 * Wraps the ApiInterface as apiInterface, the name the hotel request classes use.
 */
class HotelRepository(val apiInterface: ApiInterface): CoroutineUtils() {
}
