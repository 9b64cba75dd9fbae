package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the additional checkout fields screen. */
class AdditionalFieldRepository(val api: ApiInterface) : CoroutineUtils()
