/*
 * Holds an ApiInterface as api, with the request helpers of CoroutineUtils.
 */
package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

class SettingsRepository(val api: ApiInterface) : CoroutineUtils()
