package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the product category screen. */
class ProductCategoryRepository(val api: ApiInterface) : CoroutineUtils()
