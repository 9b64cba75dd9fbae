/*
 * Checks a coupon code through CouponRepository's API, with headers built from null and 3.
 */
package app.network.requests

import app.base.CoroutineUtils

class CheckCouponContinuation(private val repository: CouponRepository, private val couponCode: String) {
    suspend operator fun invoke() = repository.api.checkCoupon(couponCode, CoroutineUtils.buildHeaders(repository, null, 3))
}
