package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils

/**
 * Exposes the ApiInterface as apiInterface for page, post and webview requests.
 */
class ContentRepository(val apiInterface: ApiInterface): CoroutineUtils() {

}
