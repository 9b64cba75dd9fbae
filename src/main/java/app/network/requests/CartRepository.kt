package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils

/**
 * Wraps the ApiInterface as apiInterface, the name the cart request classes use.
 */
class CartRepository(val apiInterface: ApiInterface): CoroutineUtils() {
}
