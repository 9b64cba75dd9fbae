package app.jaldetia.android.interfaces

import com.android.billingclient.api.Purchase

/** A screen that started a purchase; the billing listeners report the flow's end to it. */
interface PurchaseCallback {
    fun onPurchaseUpdated(purchase: Purchase)
    fun verifyPurchase(purchase: Purchase)
    fun hideProgress()
    fun showOrderFailure()

    fun onPurchaseFlowEnded() = hideProgress()
    fun onPurchasePending(purchase: Purchase) = onPurchaseUpdated(purchase)
    fun onPurchaseCompleted(purchase: Purchase) = verifyPurchase(purchase)
    fun onBillingUnavailable() = showOrderFailure()
}
