package app.network.requests

import app.jaldetia.android.network.ApiInterface
import app.base.CoroutineUtils

/**
 * Only exposes apiService; everything else comes from CoroutineUtils.
 */
class ApiServiceBase(
    val apiService: ApiInterface
) : CoroutineUtils()
