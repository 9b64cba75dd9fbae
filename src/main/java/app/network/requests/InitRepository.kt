/*
 * Adds only the api property to CoroutineUtils; GetInitDataRequest calls it together with
 * buildHeaders.
 */
package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils

class InitRepository(val api: ApiInterface): CoroutineUtils() {
}
