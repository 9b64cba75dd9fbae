package app.network.requests

import app.jaldetia.android.network.ApiInterface
import core.CoroutineUtils

/**
 * Only exposes apiService; everything else comes from CoroutineUtils.
 */
class ApiServiceHolder(
    val apiService: ApiInterface
) : CoroutineUtils()
