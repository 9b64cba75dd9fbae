package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the post list screen. */
class PostListRepository(val api: ApiInterface) : CoroutineUtils()
