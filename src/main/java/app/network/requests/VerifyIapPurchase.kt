/*
 * Asks the server to verify purchase for userId using only the repository's default headers, with
 * no auth token attached.
 */
package app.network.requests

import app.jaldetia.android.network.models.iap.IAPModel

class VerifyIapPurchase(
    private val repository: ApiRepository,
    private val userId: String,
    private val purchase: IAPModel
) {
    suspend operator fun invoke(): Any {
        return repository.api.verifyIAPPurchase(
            userId = userId,
            map = repository.buildHeaders(),
            model = purchase
        )
    }
}
