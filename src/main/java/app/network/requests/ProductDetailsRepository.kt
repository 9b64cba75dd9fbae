package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the product details screen. */
class ProductDetailsRepository(val api: ApiInterface) : CoroutineUtils()
