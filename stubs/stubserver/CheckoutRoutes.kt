// Stand-in server routes of checkout and orders: the countries with their states,
// the checkout fields that the store settings define, the shipping methods of the posted address's
// zone priced for the posted cart, the payment methods, and orders created from what is posted
// (lines at the catalog's prices, the shipping method priced again, coupons and redeemed points)
// and kept on the user of the request's token, listed a page at a time and read by id and key.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

internal fun StubServer.checkoutRoutes() {
    val checkout = json("checkout.json").asJsonObject
    val cart = json("cart.json").asJsonObject
    val rate = cart["rewards"].asJsonObject["points_per_currency_unit"].asDouble
    val countries = checkout.getAsJsonArray("countries").map { it.asJsonObject }
    val paymentMethods = checkout.getAsJsonArray("payment_methods").map { it.asJsonObject }
    val guestOrders = CopyOnWriteArrayList<JsonObject>()
    val nextId = AtomicInteger(1001)
    val ordersOf = { user: JsonObject -> user.getAsJsonArray("orders") ?: JsonArray().also { user.add("orders", it) } }

    // Each posted line's product (or variation) and quantity; null when one is not in the catalog.
    fun lines(items: JsonArray?): List<Pair<JsonObject, Int>>? = items.orEmpty().map { line ->
        (soldItem(line.asJsonObject) ?: return null) to line.asJsonObject["quantity"].asInt
    }

    fun subtotal(lines: List<Pair<JsonObject, Int>>) = lines.sumOf { (product, quantity) -> product["price"].asDouble * quantity }

    // The methods of the zone that ships to [country] (else the zone for the rest of the world):
    // a flat rate costs its cost and its cost per item, free shipping needs its minimum subtotal.
    fun shippingMethods(country: String?, lines: List<Pair<JsonObject, Int>>) =
        checkout.getAsJsonArray("shipping_zones").map { it.asJsonObject }
            .first { zone -> zone.getAsJsonArray("countries").any { it.asString == country } || zone.getAsJsonArray("countries").isEmpty }
            .getAsJsonArray("methods").map { it.asJsonObject }
            .filter { subtotal(lines) >= (it["min_amount"]?.asDouble ?: 0.0) }
            .map { method ->
                val cost = method["cost"].asDouble + (method["per_item"]?.asDouble ?: 0.0) * lines.sumOf { it.second }
                JsonObject().apply {
                    for (key in listOf("id", "method_id", "title")) add(key, method[key])
                    addProperty("cost", money(cost))
                    addProperty("tax", money(0.0))
                }
            }

    // What a coupon line takes off: a store coupon its amount; redeemed points, made out to the
    // ordering user, what they are worth. Null for a code that is neither.
    fun couponAmount(code: String, user: JsonObject?): Double? {
        cart.getAsJsonArray("coupons").map { it.asJsonObject }.firstOrNull { it["code"].asString.equals(code, ignoreCase = true) }
            ?.let { return it["amount"].asDouble }
        val points = Regex("wc_points_redemption_(\\d+)_(\\d+)").matchEntire(code)?.takeIf { it.groupValues[1] == user?.get("id")?.asString }
            ?.groupValues?.get(2)?.toInt() ?: return null
        return (points / rate).takeIf { points <= (user?.get("points")?.asInt ?: 0) }
    }

    // The first required field the address lacks, as the store says it.
    fun missingField(address: JsonObject, section: String): String? {
        val hasStates = countries.firstOrNull { it["code"].asString == address["country"]?.asString }?.getAsJsonArray("states")?.isEmpty == false
        val required = listOf("first_name" to "First name", "last_name" to "Last name") +
            (if (section == "Billing") listOf("email" to "Email address", "phone" to "Phone") else emptyList()) +
            listOf("country" to "Country / Region", "address_1" to "Street address", "city" to "Town / City", "postcode" to "Postcode / ZIP") +
            (if (hasStates) listOf("state" to "State / County") else emptyList())
        return required.firstOrNull { (key, _) -> address[key]?.asString.isNullOrBlank() }?.let { "$section ${it.second} is a required field." }
    }

    route("GET", "/v1/countries") { ok(checkout["countries"]) }

    // The checkout fields of each section as the store settings define them.
    route("GET", "/v1/checkout-fields") {
        val settings = json("settings.json").asJsonArray.map { it.asJsonObject }
        ok(JsonObject().apply {
            for (section in listOf("billing", "shipping")) {
                add("checkout_${section}_fields", settings.firstOrNull { it["id"].asString == "ams_checkout_${section}_fields" }?.get("value"))
            }
        })
    }

    // The body's address (country, state, postcode) and cart items.
    route("POST", "/v1/shipping-methods") { call ->
        val body = call.bodyJson()
        val lines = lines(body.getAsJsonArray("items")) ?: return@route refuse(404, "A product in the cart is no longer sold.")
        if (body["country"]?.asString.isNullOrEmpty()) return@route refuse(400, "Enter a shipping address first.")
        ok(jsonArray(shippingMethods(body["country"].asString, lines)))
    }

    route("GET", "/v1/payment-methods") { ok(jsonArray(paymentMethods)) }

    // An order from the body's addresses, line_items, shipping_lines, coupon_lines, payment_method
    // and meta_data; its totals are the server's own. It is kept on the token's user, or as a
    // guest's order when there is no token.
    route("POST", "/v1/orders") { call ->
        val user = userOf(call)
        val body = call.bodyJson()
        val billing = body["billing"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val shipping = body["shipping"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        (missingField(billing, "Billing") ?: missingField(shipping, "Shipping"))?.let { return@route refuse(400, it) }
        val lines = lines(body.getAsJsonArray("line_items"))?.takeIf { it.isNotEmpty() }
            ?: return@route refuse(400, "The order has no products that are sold.")
        lines.firstOrNull { it.first["stock_status"]?.asString == "outofstock" }
            ?.let { return@route refuse(409, "${it.first["title"].asString} is out of stock.") }
        val payment = paymentMethods.firstOrNull { it["id"].asString == body["payment_method"]?.asString && it["enabled"].asBoolean }
            ?: return@route refuse(400, "Invalid payment method.")
        val methodId = body.getAsJsonArray("shipping_lines")?.firstOrNull()?.asJsonObject?.get("method_id")?.asString
        val method = shippingMethods(shipping["country"].asString, lines).firstOrNull { it["id"].asString == methodId }
            ?: return@route refuse(400, "The shipping method is not offered for this address.")
        val codes = body.getAsJsonArray("coupon_lines").orEmpty().map { it.asJsonObject["code"].asString }
        val amounts = codes.map { couponAmount(it, user) ?: return@route refuse(404, "Coupon \"$it\" does not exist!") }
        val subtotal = subtotal(lines)
        val discount = minOf(amounts.sum(), subtotal)
        val order = JsonObject().apply {
            addProperty("id", nextId.getAndIncrement())
            addProperty("order_key", "wc_order_" + UUID.randomUUID().toString().take(13))
            addProperty("status", "processing")
            addProperty("date_created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")))
            addProperty("customer_id", user?.get("id")?.asInt ?: 0)
            add("payment_method", payment["id"])
            add("payment_method_title", payment["title"])
            add("billing", billing)
            add("shipping", shipping)
            add("line_items", jsonArray(lines.map { (product, quantity) ->
                JsonObject().apply {
                    add("product_id", product["parent_id"] ?: product["id"])
                    if (product.has("parent_id")) add("variation_id", product["id"])
                    add("name", product["title"])
                    addProperty("quantity", quantity)
                    addProperty("price", money(product["price"].asDouble))
                    addProperty("total", money(product["price"].asDouble * quantity))
                }
            }))
            add("shipping_lines", jsonArray(listOf(JsonObject().apply {
                add("method_id", method["id"])
                add("method_title", method["title"])
                add("total", method["cost"])
            })))
            add("coupon_lines", jsonArray(codes.zip(amounts).map { (code, amount) ->
                JsonObject().apply { addProperty("code", code); addProperty("discount", money(amount)) }
            }))
            add("meta_data", body["meta_data"] ?: JsonArray())
            addProperty("subtotal", money(subtotal))
            addProperty("discount_total", money(discount))
            add("shipping_total", method["cost"])
            addProperty("total", money(subtotal - discount + method["cost"].asDouble))
        }
        // Redeemed points are spent.
        codes.mapNotNull { Regex("wc_points_redemption_\\d+_(\\d+)").matchEntire(it)?.groupValues?.get(1)?.toInt() }
            .forEach { user!!.addProperty("points", user["points"].asInt - it) }
        if (user != null) ordersOf(user).add(order) else guestOrders += order
        ok(order)
    }

    // The user's orders, newest first, per_page (10 unless given) at a time.
    route("GET", "/v1/orders") { call ->
        val user = userOf(call) ?: return@route refuse(401, "Sign in first.")
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val page = call.query["page"]?.toIntOrNull() ?: 1
        ok(jsonArray(ordersOf(user).reversed().drop((page - 1) * perPage).take(perPage)))
    }

    // The order with the body's order_id, when its order_key is the body's too.
    route("POST", "/v1/orders/details") { call ->
        val body = call.bodyJson()
        (users.flatMap { ordersOf(it).map { order -> order.asJsonObject } } + guestOrders)
            .firstOrNull { it["id"].asString == body["order_id"]?.asString && it["order_key"].asString == body["order_key"]?.asString }
            ?.let { ok(it) } ?: refuse(404, "No such order.")
    }
}

private fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

private fun JsonArray?.orEmpty(): JsonArray = this ?: JsonArray()
