package app.jaldetia.android.network.models.order

/** Body of an order's details request: the order's id and the key it was given at creation. */
data class GetOrderDetails(val order_id: Long, val order_key: String)
