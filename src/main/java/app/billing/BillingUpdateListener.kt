/*
 * Receives purchase results from the billing client, both from a live purchase flow and from a
 * query of existing purchases, and turns them into purchaseCallback calls and BillingHelper
 * records. Unacknowledged purchases go to billingClient.a with an AcknowledgeListener built for
 * the matching path, which then records them; acknowledged ones are handled here directly.
 */
package app.billing

import android.util.Log
import app.jaldetia.android.BaseApplication
import app.jaldetia.android.network.ApiData
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.a_2
import com.android.billingclient.api.f
import com.android.billingclient.api.l_2
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import store.OrderLoader

class BillingUpdateListener(
    private val application: BaseApplication
) : PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * billingResult.a picks the outcome: 0 walks the purchases, 3 reports billing unavailable, and
     * 1 and every other value end the flow; each UI call is skipped when purchaseCallback is null.
     */
    override fun onPurchasesUpdated(billingResult: f, purchases: MutableList<l_2>?) {
        when (billingResult.a) {
            // OK
            0 -> {
                // An empty or null list still ends the flow, so the UI is not left waiting.
                if (purchases.isNullOrEmpty()) {
                    Log.d("BillingClient", "PurchasesUpdatedListener OK with empty list; treating as flow end for UI")
                    application.purchaseCallback?.onPurchaseFlowEnded()
                    return
                }
                for (purchase in purchases) {
                    // Each purchase is handled on its own, so one update can fire several
                    // callbacks; a b() value other than 0, 1 or 2 gets no callback.
                    when (purchase.b()) {
                        // Unspecified state
                        0 -> {
                            SentryLogcatAdapter.w("BillingClient", "Purchase in unknown state: Products=${purchase.a()}, State=UNSPECIFIED_STATE")
                            application.purchaseCallback?.onPurchaseFlowEnded()
                        }

                        // Pending
                        2 -> {
                            Log.d("BillingClient", "Purchase pending approval: Products=${purchase.a()}, State=PENDING")
                            application.purchaseCallback?.onPurchasePending(purchase)
                        }

                        // Purchased
                        1 -> {
                            Log.d("BillingClient", "Purchase completed: Products=${purchase.a()}, State=PURCHASED")
                            // When d() is false, the purchase-flow AcknowledgeListener notifies
                            // and records after the request answers; when true, both happen here
                            // at once.
                            if (!purchase.d()) {
                                // A null token throws out of this listener and skips the rest of
                                // the list.
                                val purchaseToken = purchase.c()
                                    ?: throw IllegalArgumentException("Purchase token must be set")
                                val acknowledgeParams = a_2(1)
                                acknowledgeParams.b = purchaseToken
                                application.billingClient.a(
                                    acknowledgeParams,
                                    AcknowledgeListener(application, purchase)
                                )
                            } else {
                                application.purchaseCallback?.onPurchaseCompleted(purchase)
                                BillingHelper.recordPurchase(application, purchase)
                            }
                        }
                    }
                }
            }

            // User canceled
            1 -> {
                application.purchaseCallback?.onPurchaseFlowEnded()
            }

            // Billing unavailable
            3 -> {
                application.purchaseCallback?.onBillingUnavailable()
            }

            else -> {
                application.purchaseCallback?.onPurchaseFlowEnded()
                Log.e("BillingClient", "Error: ${billingResult.c}")
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: f, purchases: MutableList<l_2>) {
        if (billingResult.a == 0) {
            Log.d("BillingClient", "Syncing purchases to backend. Found ${purchases.size} purchases")

            val defaultData = ApiData.getInstance().getDefaultData(application)
            // Without default data, nothing is acknowledged or recorded in this pass; OrderLoader
            // runs on the IO dispatcher instead, and its exceptions are logged to Sentry rather
            // than thrown.
            if (!BillingHelper.hasDefaultData(defaultData)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        OrderLoader.loadOrders(application, application.billingClient)
                    } catch (e: Exception) {
                        SentryLogcatAdapter.e("BillingClient", "Local IAP sync failed", e)
                    }
                }
                return
            }

            // Only purchases whose b() is 1 are handled, and this path never calls
            // purchaseCallback.
            for (purchase in purchases) {
                // Purchased
                if (purchase.b() == 1) {
                    Log.d("BillingClient", "Found completed purchase: ${purchase.a()}, Acknowledged: ${purchase.d()}")
                    if (!purchase.d()) {
                        val purchaseToken = purchase.c()
                            ?: throw IllegalArgumentException("Purchase token must be set")
                        val acknowledgeParams = a_2(1)
                        acknowledgeParams.b = purchaseToken
                        // The sync constructor (purchase first) makes the listener record the
                        // purchase whatever the outcome, without UI callbacks.
                        application.billingClient
                            .a(acknowledgeParams, AcknowledgeListener(purchase, application));
                    } else {
                        BillingHelper.recordPurchase(application, purchase);
                    }
                }
            }
        } else {
            Log.e("BillingClient", "Failed to query purchases for sync: ${billingResult.c}")
        }
    }
}
