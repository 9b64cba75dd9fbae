package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the forgotten-password screen. */
class ForgotPasswordRepository(val api: ApiInterface) : CoroutineUtils()
