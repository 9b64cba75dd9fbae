package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/**
 * Repository for auth calls, with api kept public for the continuation functions.
 */
class AuthRepository(val api: ApiInterface) : CoroutineUtils()
