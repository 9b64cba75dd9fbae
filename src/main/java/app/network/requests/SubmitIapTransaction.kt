/*
 * Posts an in-app purchase transaction for userId with the repository's default headers, adding
 * the caller's token as Authorization.
 */
package app.network.requests

import app.jaldetia.android.network.models.iap.IAPTransactionModel

class SubmitIapTransaction(
    private val repository: ApiRepository,
    private val authToken: String,
    private val userId: String,
    private val transaction: IAPTransactionModel
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        // The token is sent as-is in the Authorization header, only when not blank
        val token = authToken.trim()
        if (token.isNotEmpty()) {
            headers["Authorization"] = token
        }
        return repository.api.iapTransaction(
            userId = userId,
            map = headers,
            model = transaction
        )
    }
}
