/*
 * Reads the stored cart from ApiData, then either raises the quantity of the matching line or
 * builds a new line with formatted prices. Afterwards it rebuilds the list of quantities for the
 * screen's cart live data.
 */
package app.utils

import androidx.fragment.app.Fragment
import app.homescreen.ProductListComposeFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.cart.CartDetails
import app.jaldetia.android.network.models.cart.CartDetailsItem
import app.jaldetia.android.network.models.cart.CartProductItem
import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * Adds one of [product] (in variation [variationId], 0 for none) to the local cart, then hands the
 * cart to a product list, whose badge shows the new total. A line of the variation [picked], when at
 * hand, shows its name, price and stock.
 */
class AddToCartCallback(
    private val variationId: Int,
    private val fragment: Fragment,
    private val product: Value,
    private val picked: Value? = null
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val data = ApiData.getInstance()
        // Variation ids are stored as text, and an id of 0 or below becomes "", so a plain product
        // matches lines without a variation.
        val variation = if (variationId > 0) variationId.toString() else ""
        val cart = data.getCartProducts(context)
        // A line matches only on both product id and variation, so two variations of one product
        // stay separate lines.
        val index = cart.indexOfFirst { it.id == product.id && it.variationId == variation }
        if (index >= 0) {
            // A quantity that is not a number counts as 0, so such a line becomes 1. A line at "2"
            // becomes "3".
            val quantity = (cart[index].quantity.toIntOrNull() ?: 0) + 1
            // Removing the line and adding a copy replaces it with one holding the new quantity.
            data.removeCartProduct(context, index)
            data.addCartProduct(context, cart[index].copy(quantity = quantity.toString()))
        } else {
            val defaultData = data.getDefaultData(context)
            val settings = data.getSettingsData(context)
            val currencySymbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
            // Name, prices, stock and sale come from the picked variation when it is given, while
            // the id and image stay the product's.
            val sold = picked ?: product
            // The old price is set only while on sale with a sale price: regular 20 and sale 15
            // give old "20" and price "15".
            val (oldPrice, price) = AppSettings2.getPrices(sold, defaultData)
            data.addCartProduct(context, CartProductItem(
                id = product.id,
                quantity = "1",
                name = sold.name.orEmpty(),
                oldPrice = AppSettings2.getFormattedPrice(oldPrice, settings, currencySymbol),
                price = AppSettings2.getFormattedPrice(price, settings, currencySymbol),
                imageUrl = product.images?.firstOrNull()?.src.orEmpty(),
                variationId = variation,
                stockStatus = sold.stock_status,
                onSale = sold.on_sale,
                value = sold,
                originalProduct = product
            ))
        }
        // Each line counts by its quantity, with unparsed ones as 0. Only a
        // ProductListComposeFragment receives the new cart; for other fragments the cart is just
        // stored.
        val items = data.getCartProducts(context).map { CartDetailsItem(it.quantity.toIntOrNull() ?: 0) }
        (fragment as? ProductListComposeFragment)?.viewModel?.cartLive?.value = Resource.Success(CartDetails(items))
    }
}
