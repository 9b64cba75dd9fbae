package app.jaldetia.android.network.models.shipping

import app.jaldetia.android.network.models.cart.VerifyCartItems

/** Body of the shipping methods request: where the cart goes, and its products and quantities. */
data class ShippingMethodModel(
    val country: String?,
    val state: String?,
    val postcode: String?,
    val items: List<VerifyCartItems.Item>
)
