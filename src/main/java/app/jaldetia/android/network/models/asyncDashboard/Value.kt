package app.jaldetia.android.network.models.asyncDashboard

import java.io.Serializable

/**
 * A product. id must parse as a Long; a missing permalink stays null.
 */
data class Value(
    val id: Long = 0,
    val permalink: String? = null,
    val name: String? = null,
    val type: String? = null,
    val on_sale: Boolean = false,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val manage_stock: Boolean = false,
    val backorders_allowed: Boolean = false,
    val images: ArrayList<Image>? = null,
    val description: String? = null,
    val average_rating: String? = null,
    val rating_count: Int = 0,
    /** The product's attributes (their options) or, for a variation, the option of each. */
    val attributes: List<Attribute>? = null,
    val related_ids: List<Long>? = null,
    /** A category's number of products (TaggedFunctionDispatcher 11). */
    val count: Int = 0
) : Serializable
