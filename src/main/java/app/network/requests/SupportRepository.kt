/*
 * Wraps an API in the CoroutineUtils base and declares no calls of its own.
 */
package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

class SupportRepository(val api: ApiInterface) : CoroutineUtils()
