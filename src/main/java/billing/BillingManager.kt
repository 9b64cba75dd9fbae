package billing

/** Whether in-app purchases can be made; a failed purchase attempt turns them off. */
object BillingManager {
    var isPurchaseAvailable = true
        private set

    fun onPurchaseUnavailable() {
        isPurchaseAvailable = false
    }
}
