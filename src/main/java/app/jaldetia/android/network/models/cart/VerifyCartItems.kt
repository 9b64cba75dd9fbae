package app.jaldetia.android.network.models.cart

/** Body of the cart check: each cart line's product (and variation, if any) and quantity. */
data class VerifyCartItems(val items: List<Item>) {
    data class Item(val product_id: Long, val quantity: Int, val variation_id: Long? = null)
}
