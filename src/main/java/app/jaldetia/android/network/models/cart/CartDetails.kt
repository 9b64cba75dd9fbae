/*
 * A cart's contents as a list of items, empty by default.
 */
package app.jaldetia.android.network.models.cart

data class CartDetails(
    val items: List<CartDetailsItem> = emptyList()
)
