/*
 * Carries only the api used by the order, payment and profile requests.
 */
package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils

class OrderRepository(val api: ApiInterface): CoroutineUtils() {

}
