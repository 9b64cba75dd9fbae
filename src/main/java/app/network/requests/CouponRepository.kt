/*
 * Wraps an API in the CoroutineUtils base; CheckCouponContinuation reads its api field.
 */
package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

class CouponRepository(val api: ApiInterface) : CoroutineUtils()
