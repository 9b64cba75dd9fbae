package app.homescreen

import com.android.billingclient.api.k_2

internal fun PurchaseCheckCoroutine(expectedSku: String, purchase: k_2, callback: (Pair<Boolean, k_2?>) -> Unit) {
    val itemSKU = expectedSku
    // The callback gets true with the purchase on a SKU match, otherwise false with null.
    if (itemSKU == purchase.c) {
        callback.invoke(Pair(first = true, second = purchase))
    } else {
        //Item in the purchase is not the one we are looking for
        callback.invoke(Pair(first = false, second = null))
    }
}
