package app.network.requests

import base.CoroutineUtils

/**
 * The only request here sent without a token, carrying just the code and headers.
 */
suspend fun checkCouponContinuation(repository: CouponRepository, couponCode: String) = repository.api.checkCoupon(couponCode,CoroutineUtils.buildHeaders(repository, null, 3))
