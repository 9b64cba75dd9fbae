// Stand-in server routes of the pages, categories and side menu: the
// catalog's pages a page at a time or by id, its post categories, and the menus of
// stubs/data/menus.json, whose items name catalog entries by id.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StubServer.pageRoutes() {
    val menus = json("menus.json").asJsonObject

    // A page of pages (per_page, page) after the search and the include[] (or page_id) filter.
    route("GET", "/v1/pages") { call ->
        val search = call.query["search"].orEmpty().lowercase()
        val include = (call.query["include[]"] ?: call.query["page_id"])?.split(',')
        val perPage = call.query["per_page"]?.toIntOrNull() ?: 10
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val found = items("pages").filter { it["title"].asString.lowercase().contains(search) && (include == null || it["id"].asString in include) }
        ok(jsonArray(found.drop((page - 1) * perPage).take(perPage).map { entry ->
            JsonObject().apply {
                addProperty("id", entry["id"].asLong)
                addProperty("parent", 0)
                add("link", entry["link"])
                add("title", JsonObject().apply { add("rendered", entry["title"]) })
                add("content", JsonObject().apply { add("rendered", entry["content"]) })
            }
        }))
    }

    // Every post category, with the number of posts in it.
    route("GET", "/v1/categories") { _ ->
        ok(jsonArray(items("post_category").map { category ->
            JsonObject().apply {
                addProperty("term_id", category["id"].asInt)
                add("name", category["title"])
                addProperty("slug", category["title"].asString.lowercase())
                addProperty("parent", 0)
                addProperty("taxonomy", "category")
                addProperty("count", items("posts").count { post -> post.getAsJsonArray("categories").any { it.asString == category["id"].asString } })
                add("children", JsonArray())
            }
        }))
    }

    // The menu named by menu_slug: an item naming a catalog entry takes its title and link.
    route("GET", "/v1/menus") { call ->
        val menu = menus.getAsJsonArray(call.query["menu_slug"]) ?: return@route refuse(404, "No such menu")
        ok(jsonArray(menu.map { it.asJsonObject.deepCopy() }.onEach { item ->
            val kind = mapOf("page" to "pages", "category" to "post_category", "product_cat" to "product_category")[item["object"]?.asString]
            kind?.let { item(it, item["object_id"].asString) }?.let { entry ->
                item.add("title", entry["title"])
                item.add("url", entry["link"] ?: entry["title"])
            }
        }))
    }
}
