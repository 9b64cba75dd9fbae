package app.network.requests

import base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/**
 * Shared by the product review, review rating and review submission requests.
 */
class ReviewRepository(val api: ApiInterface) : CoroutineUtils()
