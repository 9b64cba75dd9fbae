/*
 * Adds up the quantities of all cart products and passes the sum to cartTotal. launchCartTotal
 * runs loadCartTotal on the IO dispatcher in viewModelScope. loadCartTotal does the fetch and the
 * sum there, then switches to the main dispatcher to write the value.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.models.cart.CartProductItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts [loadCartTotal] on the IO dispatcher in the view model's scope (CartRewardsViewModel.fetchRewards). */
fun CartRewardsViewModel.launchCartTotal(context: Context) = viewModelScope.launch(Dispatchers.IO) { loadCartTotal(context) }

suspend fun CartRewardsViewModel.loadCartTotal(context: Context) {
        val cartItems = ApiData.instance.getCartProducts(context)
        var total = 0
        val addQuantity = { it: CartProductItem -> total += it.quantity.toInt() }
        // map is used only for its side effect on total, and the resulting list is dropped. For
        // example, quantities 2 and 3 give a total of 5.
        cartItems.map(addQuantity)
        // cartTotal sets rewardsCode.value, so it runs on Main.
        withContext(Dispatchers.Main) {
            cartTotal(total)
        }
    }
