// Stand-in server routes of the products: product lists (by category, tag,
// ids or search, filtered by attribute terms, sorted, a page at a time), one product and its
// variations, the filter terms, and a product's reviews with their rating summary; a posted review
// is kept with the catalog's reviews.
package stubserver

import com.google.gson.JsonObject

internal fun StubServer.productRoutes() {
    // The terms of the attributes that the category's (or all) products have.
    route("GET", "/v1/products/filters") { call ->
        val options = matching(call.query.filterKeys { it == "category" }).flatMap { it.attributes() }.toSet()
        ok(jsonArray(items("product_filters").mapNotNull { filter ->
            val values = filter.getAsJsonArray("values").filter { Pair(filter["id"].asString, it.asJsonObject["label"].asString) in options }
            if (values.isEmpty()) null else filter.deepCopy().apply { add("values", jsonArray(values)) }
        }))
    }

    // The product's (newest first), per_page a page.
    route("GET", "/v1/products/reviews") { call ->
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val page = call.query["page"]?.toIntOrNull() ?: 1
        ok(jsonArray(reviewsOf(call.query["product"]).sortedByDescending { it["date_created"].asString }.drop((page - 1) * perPage).take(perPage)))
    }

    route("GET", "/v1/products/reviews/rating") { call ->
        val reviews = reviewsOf(call.query["product"])
        ok(JsonObject().apply {
            addProperty("average_rating", average(reviews))
            addProperty("review_count", reviews.size)
        })
    }

    // A review needs a product, a text, a rating from 1 to 5, and a reviewer's name and a user's e-mail.
    route("POST", "/v1/products/reviews") { call ->
        val body = call.bodyJson()
        val rating = body["rating"]?.asString?.toDoubleOrNull()?.toInt() ?: 0
        when {
            item("products", body["product_id"]?.asString) == null -> refuse(404, "No such product")
            body["review"]?.asString.isNullOrBlank() -> refuse(400, "Please write your review.")
            rating !in 1..5 -> refuse(400, "Please rate the product from 1 to 5 stars.")
            body["reviewer"]?.asString.isNullOrBlank() || user(body["reviewer_email"]?.asString.orEmpty()) == null ->
                refuse(403, "Please sign in to write a review.")
            else -> {
                val review = JsonObject().apply {
                    addProperty("id", items("reviews").maxOf { it["id"].asInt } + 1)
                    addProperty("product_id", body["product_id"].asString)
                    listOf("reviewer", "reviewer_email", "review").forEach { add(it, body[it]) }
                    addProperty("rating", rating)
                    addProperty("date_created", java.time.LocalDateTime.now().withNano(0).toString())
                    addProperty("status", "approved")
                }
                catalog.getAsJsonArray("reviews").add(review)
                ok(review)
            }
        }
    }

    route("GET", "/v1/products/{id}/variations") { call ->
        ok(jsonArray(items("variations").filter { it["parent_id"].asString == call.params["id"] }))
    }

    route("GET", "/v1/products/{id}") { call ->
        item("products", call.params["id"])?.let { ok(appProduct(it)) } ?: refuse(404, "No such product")
    }

    // A page (page, per_page or limit) of the matching products in the order asked for.
    route("GET", "/v1/products") { call ->
        val query = call.query
        val sortKey: (JsonObject) -> Comparable<*> = when (query["orderby"]) {
            "price" -> { p -> p["price"].asString.toDouble() }
            "date" -> { p -> p["date_created"].asString }
            "popularity" -> { p -> p["total_sales"].asInt }
            "rating" -> { p -> average(reviewsOf(p["id"].asString)).toDouble() }
            "title" -> { p -> p["title"].asString }
            else -> { p -> items("products").indexOf(p) }
        }
        val sorted = matching(query).sortedWith(compareBy(sortKey)).let { if (query["order"] == "desc") it.reversed() else it }
        val perPage = (query["per_page"] ?: query["limit"])?.toIntOrNull() ?: 10
        val page = query["page"]?.toIntOrNull() ?: 1
        ok(jsonArray(sorted.drop((page - 1) * perPage).take(perPage).map { appProduct(it) }))
    }
}

/** The products that the query's category, tag, include (ids), search, stock_status and attribute terms (pa_…) allow. */
private fun StubServer.matching(query: Map<String, String>): List<JsonObject> {
    val terms = items("product_filters").flatMap { filter ->
        filter.getAsJsonArray("values").map { it.asJsonObject["term_id"].asString to Pair(filter["id"].asString, it.asJsonObject["label"].asString) }
    }.toMap()
    return items("products").filter { product ->
        val ids = { key: String -> product.getAsJsonArray(key)?.map { it.asString }.orEmpty() }
        query.all { (key, value) ->
            val wanted = value.split(',')
            when {
                key == "category" -> value in ids("categories")
                key == "tag" -> value in ids("tags")
                key == "include" -> product["id"].asString in wanted
                key == "search" -> product["title"].asString.contains(value, ignoreCase = true)
                key == "stock_status" -> product["stock_status"].asString == value
                key.startsWith("pa_") -> wanted.any { terms[it] in product.attributes() }
                else -> true
            }
        }
    }
}

/** The product's attribute values as (attribute slug, option) pairs. */
private fun JsonObject.attributes() = getAsJsonArray("attributes")?.flatMap { attribute ->
    attribute.asJsonObject.getAsJsonArray("options").map { Pair(attribute.asJsonObject["slug"].asString, it.asString) }
}.orEmpty()

private fun StubServer.reviewsOf(productId: String?) = items("reviews").filter { it["product_id"].asString == productId }

private fun average(reviews: List<JsonObject>) = if (reviews.isEmpty()) "0.00" else "%.2f".format(java.util.Locale.US, reviews.map { it["rating"].asInt }.average())

/** A catalog product (or a variation of it) with the rating of the product's reviews: their average and count. */
internal fun StubServer.rated(entry: JsonObject) = entry.deepCopy().apply {
    val reviews = reviewsOf((entry["parent_id"] ?: entry["id"]).asString)
    addProperty("rating_count", reviews.size)
    addProperty("average_rating", average(reviews))
}

/** A catalog product as the app reads it (a Value): rated, with its name, sale flag and images under the app's names. */
internal fun StubServer.appProduct(entry: JsonObject) = rated(entry).apply {
    addProperty("id", entry["id"].asLong)
    add("name", entry["title"])
    addProperty("on_sale", entry["sale_price"]?.asString.orEmpty().isNotEmpty())
    add("images", jsonArray(listOf(JsonObject().apply { add("src", entry["image"].asJsonObject["source_file"]) })))
}
