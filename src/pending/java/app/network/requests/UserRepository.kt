package app.network.requests

import base.CoroutineUtils
import android.app.Application
import app.jaldetia.android.network.ApiInterface

/**
 * The only repository here that also takes an Application in its constructor.
 */
class UserRepository(val api: ApiInterface, application: Application) : CoroutineUtils()
