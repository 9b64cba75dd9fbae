// Stand-in server routes of the cart: coupons by code (stubs/data/cart.json), each user's
// reward points and the discount that redeeming them gives, and the check of a cart's products and
// variations against the catalog's prices and stock.
package stubserver

import com.google.gson.JsonObject
import java.util.Locale
import kotlin.math.ceil

internal fun StubServer.cartRoutes() {
    val cart = json("cart.json").asJsonObject
    val rate = cart["rewards"].asJsonObject["points_per_currency_unit"].asDouble
    val minPoints = cart["rewards"].asJsonObject["min_redeem_points"].asInt
    val userById = { id: String? -> users.firstOrNull { it["id"].asString == id } }
    val pointsOf = { user: JsonObject -> user["points"]?.asInt ?: 0 }

    // The coupon whose code (in any case) is the query's, as a list of one; an unknown code is refused.
    route("GET", "/v1/coupons") { call ->
        val code = call.query["code"].orEmpty()
        cart.getAsJsonArray("coupons").map { it.asJsonObject }.firstOrNull { it["code"].asString.equals(code, ignoreCase = true) }
            ?.let { ok(jsonArray(listOf(it))) } ?: refuse(404, "Coupon \"$code\" does not exist!")
    }

    route("GET", "/v1/rewards/{userId}") { call ->
        val user = userById(call.params["userId"]) ?: return@route refuse(404, "No such user")
        ok(JsonObject().apply {
            addProperty("points", pointsOf(user))
            addProperty("points_value", pointsOf(user) / rate)
            addProperty("min_redeem_points", minPoints)
        })
    }

    // The body's points, which the user must have (at least the minimum), against its cart total:
    // the discount is what they are worth, no more than the total, and takes only the points it needs.
    route("POST", "/v1/rewards/discount") { call ->
        val body = call.bodyJson()
        val user = userById(body["user_id"]?.asString) ?: return@route refuse(404, "No such user")
        val points = body["points"]?.asInt ?: 0
        when {
            points > pointsOf(user) -> refuse(400, "You have only ${pointsOf(user)} points.")
            points < minPoints -> refuse(400, "At least $minPoints points can be redeemed.")
            else -> {
                val discount = minOf(points / rate, body["cart_total"]?.asDouble ?: 0.0)
                val used = ceil(discount * rate).toInt()
                ok(JsonObject().apply {
                    addProperty("discount", String.format(Locale.US, "%.2f", discount).toDouble())
                    addProperty("points", used)
                    addProperty("code", "wc_points_redemption_${user["id"].asString}_$used")
                })
            }
        }
    }

    // Each posted item's product (or variation) as the catalog has it now; an item no longer in the catalog is refused.
    route("POST", "/v1/cart/verify") { call ->
        val lines = call.bodyJson().getAsJsonArray("items").map { it.asJsonObject }
        val products = lines.map { line -> soldItem(line) ?: return@route refuse(404, "Product ${line["product_id"]} is no longer sold.") }
        ok(jsonArray(products.map { appProduct(it) }))
    }
}

/**
 * What a posted cart line sells: its product_id's product or, with a variation_id, that variation of
 * it (the product with the variation's id, name, prices and stock). Null when the catalog has neither.
 */
internal fun StubServer.soldItem(line: JsonObject): JsonObject? {
    val product = item("products", line["product_id"]?.asString) ?: return null
    val variationId = line["variation_id"]?.asString ?: return product
    val variation = items("variations").firstOrNull { it["id"].asString == variationId && it["parent_id"] == product["id"] } ?: return null
    return product.deepCopy().apply {
        for ((key, value) in variation.entrySet()) add(key, value)
        add("title", variation["name"])
    }
}
