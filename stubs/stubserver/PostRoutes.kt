// Stand-in server routes of the post list: the posts of stubs/data's catalog as the posts
// endpoint answers them, a page at a time.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StubServer.postRoutes() {
    // A page of posts (per_page, page) after the search, categories and include filters.
    route("GET", "/v1/posts") { call ->
        val search = call.query["search"].orEmpty().lowercase()
        val categories = call.query["categories"]?.split(',')?.filter { it.isNotBlank() }
        val include = call.query["include"]?.split(',')?.filter { it.isNotBlank() }
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val found = items("posts").filter { post ->
            post["title"].asString.lowercase().contains(search) &&
                (categories == null || post.getAsJsonArray("categories").any { it.asString in categories }) &&
                (include == null || post["id"].asString in include)
        }
        ok(jsonArray(found.drop((page - 1) * perPage).take(perPage).map { asPostRecord(it) }))
    }
}

/** A catalog post as the posts endpoint sends it: rendered texts and the embedded author and terms. */
private fun StubServer.asPostRecord(post: JsonObject) = JsonObject().apply {
    addProperty("id", post["id"].asLong)
    add("date", post["date"])
    add("link", post["link"])
    add("title", rendered(post["title"].asString))
    add("content", rendered(post["description"].asString))
    add("excerpt", rendered(post["description"].asString))
    addProperty("featuredImageSource", post["image"].asJsonObject["source_file"].asString)
    addProperty("sticky", false)
    val categories = post.getAsJsonArray("categories").mapNotNull { item("post_category", it.asString) }.map { category ->
        JsonObject().apply {
            addProperty("id", category["id"].asLong)
            add("name", category["title"])
            addProperty("taxonomy", "category")
        }
    }
    add("_embedded", JsonObject().apply {
        add("author", JsonArray().apply { add(post["author"]) })
        add("wp:term", JsonArray().apply { add(jsonArray(categories)) })
    })
}

private fun rendered(text: String) = JsonObject().apply { addProperty("rendered", text) }
