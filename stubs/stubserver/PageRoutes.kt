// Stand-in server routes of the pages (jobs 11 and 23): the catalog's pages a page at a time or by id.
package stubserver

import com.google.gson.JsonObject

internal fun StubServer.pageRoutes() {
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
}
