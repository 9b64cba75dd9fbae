package app.jaldetia.android.network.models.wishlist

/** Body of the wishlist add and remove calls. */
data class AddWishList(
    val product_id: String = ""
)
