package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the address screen. */
class AddressRepository(val api: ApiInterface) : CoroutineUtils()
