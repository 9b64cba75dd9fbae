/*
 * Handles the answer to an acknowledgement request for one purchase, in a mode fixed by which
 * constructor built it: mode 0, from the live purchase flow, notifies the application's
 * purchaseCallback and records the purchase through BillingHelper, while mode 1, from syncing
 * queried purchases, only records it.
 */
package app.billing

import android.util.Log
import app.jaldetia.android.BaseApplication
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.f
import com.android.billingclient.api.l_2

class AcknowledgeListener : AcknowledgePurchaseResponseListener {

    /**
     * Set to 0 or 1 by the constructors; any value other than 0 takes the sync branch.
     */
    private val mode: Int
    private val application: BaseApplication
    private val purchase: l_2

    /** For a purchase made in the current purchase flow. */
    constructor(application: BaseApplication, purchase: l_2) {
        mode = 0
        this.application = application
        this.purchase = purchase
    }

    /** For a purchase found while syncing existing purchases. */
    constructor(purchase: l_2, application: BaseApplication) {
        mode = 1
        this.purchase = purchase
        this.application = application
    }

    override fun onAcknowledgePurchaseResponse(billingResult: f) {
        when (mode) {
            0 -> {
                // Both outcomes notify and record, so the UI sees a completion even when
                // billingResult.a is not 0; only the log differs.
                if (billingResult.a == 0) {
                    Log.d("BillingClient", "Success to acknowledge purchase: ${billingResult.a}")
                    application.purchaseCallback?.onPurchaseCompleted(purchase)
                    BillingHelper.recordPurchase(application, purchase)
                } else {
                    Log.e("BillingClient", "Failed to acknowledge purchase: ${billingResult.c}")
                    application.purchaseCallback?.onPurchaseCompleted(purchase)
                    BillingHelper.recordPurchase(application, purchase)
                }
            }

            else -> {
                if (billingResult.a == 0) {
                    Log.d("BillingClient", "Acknowledged purchase during sync: ${purchase.a()}")
                }
                // Recorded whatever the result, with no UI callback on this path.
                BillingHelper.recordPurchase(application, purchase)
            }
        }
    }
}
