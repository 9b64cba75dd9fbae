package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the category screens. */
class CategoryRepository(val api: ApiInterface) : CoroutineUtils()
