package app.jaldetia.android.network.models.cart

import app.jaldetia.android.network.models.asyncDashboard.Value

/**
 * A product in the locally stored cart. quantity is kept as a string, so readers call toInt().
 */
data class CartProductItem(
    var id: Long = 0,
    var quantity: String = "0",
    var name: String = "",
    var oldPrice: String = "",
    var price: String = "",
    var imageUrl: String = "",
    var variationId: String = "",
    var points: Double = 0.0,
    var stockStatus: String? = null,
    var onSale: Boolean? = null,
    var value: Value? = null,
    var originalProduct: Value? = null,
    /** What opening the line's product hands on with it (TaggedFunctionDispatcher 20, NavigationTask 6). */
    var attributes: String? = null
)
