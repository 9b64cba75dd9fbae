/*
 * Checks whether purchase.c equals productId, then calls callback with (true, purchase) on a match
 * or (false, null) otherwise.
 */
package app.homescreen

import com.android.billingclient.api.k_2

class ProductMatchCheck(
    private val productId: String,
    private val purchase: k_2,
    private val callback: (Pair<Boolean, k_2?>) -> Unit
) {
    operator fun invoke() {

        val sku = purchase.c

        if (productId == sku) {
            callback(Pair(true, purchase))
        } else {
            callback(Pair(false, null))
        }
    }
}
