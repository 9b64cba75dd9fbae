/*
 * One cart entry holding only its quantity, zero when absent.
 */
package app.jaldetia.android.network.models.cart

data class CartDetailsItem(
    val quantity: Int = 0
)
