package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/**
 * Repository for profile calls, reached through its public api val.
 */
class ProfileRepository(val api: ApiInterface) : CoroutineUtils()
