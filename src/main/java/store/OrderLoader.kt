/*
 * Asks the billing client for purchases and suspends until its listener answers. It then passes
 * only the purchases whose b() returns 1 to BillingHelper.recordPurchase, one by one, in the order
 * received.
 */
package store

import app.billing.BillingHelper
import app.jaldetia.android.BaseApplication
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c
import com.android.billingclient.api.f
import com.android.billingclient.api.l_2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Without default data there is no server to verify with, so owned purchases are recorded locally. */
object OrderLoader {
    suspend fun loadOrders(application: BaseApplication, billingClient: c) {
        val params = a_2(2)
        params.b = "inapp"
        // The coroutine resumes with whatever list the listener receives; an empty list records
        // nothing.
        val purchases = suspendCoroutine { continuation ->
            billingClient.e(params.a(), object : PurchasesResponseListener {
                override fun onQueryPurchasesResponse(billingResult: f, purchases: MutableList<l_2>) {
                    continuation.resume(purchases)
                }
            })
        }
        purchases.filter { it.b() == 1 }.forEach { BillingHelper.recordPurchase(application, it) }
    }
}
