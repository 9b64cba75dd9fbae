// Stand-in server routes of the splash's other pieces: the store's dashboard that the
// splash saves, computed from the catalog: each product category with its number of products, and
// the newest and the best-selling products.
package stubserver

import com.google.gson.JsonObject

internal fun StubServer.splashRoutes() {
    route("GET", "/v2/dashboard") {
        val products = items("products")
        ok(JsonObject().apply {
            add("categories", jsonArray(items("product_category").map { category ->
                category.deepCopy().apply {
                    addProperty("count", products.count { product -> product.getAsJsonArray("categories").any { it == category["id"] } })
                }
            }))
            add("recent_products", jsonArray(products.sortedByDescending { it["date_created"].asString }.take(4).map { rated(it) }))
            add("best_selling_products", jsonArray(products.sortedByDescending { it["total_sales"].asInt }.take(4).map { rated(it) }))
        })
    }
}
