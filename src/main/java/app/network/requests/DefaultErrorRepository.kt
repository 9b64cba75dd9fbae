package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the screen shown when the default data could not be loaded. */
class DefaultErrorRepository(val api: ApiInterface) : CoroutineUtils()
