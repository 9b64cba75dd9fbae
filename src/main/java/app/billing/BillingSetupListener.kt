/*
 * Reacts to the billing connection setup finishing or dropping, and asks BaseApplication to sync
 * purchases after each setup where billingResult.a is 0. The mode decides whether a failed setup
 * is logged and whether a disconnect builds a new listener for another billingClient.f call.
 */
package app.billing

import android.util.Log
import app.jaldetia.android.BaseApplication
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.f

/** Mode 0 handles the initial connection, mode 1 a reconnection after a disconnect. */
class BillingSetupListener(
    private val application: BaseApplication,
    private val mode: Int
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: f) {
        when (mode) {
            0 -> {
                if (billingResult.a == 0) {
                    Log.d("BillingClient", "BillingClient setup finished successfully.")
                    BaseApplication.syncPurchases(application)
                } else {
                    Log.e("BillingClient", "Error during BillingClient setup: ${billingResult.c}")
                }
            }

            else -> {
                // A failed reconnection is neither logged nor followed by a purchase sync.
                if (billingResult.a == 0) {
                    Log.d("BillingClient", "Reconnected successfully.")
                    BaseApplication.syncPurchases(application)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Only the initial connection reconnects, with a listener that does not retry again.
        if (mode == 0) {
            application.billingClient.f(BillingSetupListener(application, 1))
        }
    }
}
