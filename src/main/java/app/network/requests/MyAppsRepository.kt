package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the "my apps" screen (OrdersViewModel). */
class MyAppsRepository(val apiService: ApiInterface) : CoroutineUtils()
