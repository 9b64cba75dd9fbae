// Stand-in server routes of the home screen: its sections a page at a time and a
// section's items, from stubs/data/home.json, whose item sections name catalog entries by id.
package stubserver

import com.google.gson.JsonObject

/** The kinds of catalog entry that a section's value can list. */
private val itemKinds = listOf("products", "posts", "pages", "tags", "post_category", "product_category")

internal fun StubServer.homeRoutes() {
    val home = json("home.json").asJsonObject
    val sections = home.getAsJsonArray("sections").map { it.asJsonObject }
    val pageSize = home["page_size"].asInt

    // The page after the section named by last_section_id (the first page without one).
    route("GET", "/v2/home-screen-v2") { call ->
        val start = sections.indexOfFirst { it["section_id"].asString == call.query["last_section_id"] } + 1
        val page = sections.drop(start).take(pageSize)
        val hasMore = start + page.size < sections.size
        ok(JsonObject().apply {
            add("sections", jsonArray(page.map { section -> withItems(section, null) }))
            addProperty("has_more", hasMore)
            if (hasMore) add("cursor", JsonObject().apply { addProperty("last_section_id", page.last()["section_id"].asString) })
        })
    }

    // A section's items after last_item_id, a section's limit at a time.
    route("GET", "/v2/home-screen-v2-sections/{id}/items") { call ->
        val section = sections.firstOrNull { it["section_id"].asString == call.params["id"] }
            ?: return@route refuse(404, "No such section")
        val kind = itemKinds.first { section["value"].asJsonObject.has(it) }
        val all = section["value"].asJsonObject.getAsJsonArray(kind).map { it.asString }
        val page = withItems(section, call.query["last_item_id"])
        val shown = page["value"].asJsonObject.getAsJsonArray(kind)
        val lastId = shown.lastOrNull()?.asJsonObject?.get("item_id")?.asString
        ok(JsonObject().apply {
            add("section_id", section["section_id"])
            add("item_type", section["item_type"])
            addProperty("limit", section.limit())
            addProperty("total_items_count", all.size)
            addProperty("has_more", lastId != null && lastId != all.last())
            add("cursor", JsonObject().apply { addProperty("last_item_id", lastId) })
            add("section", page)
        })
    }
}

private fun JsonObject.limit() = get("limit")?.asInt ?: 4

/**
 * The section with each catalog id in its value replaced by the entry it names, for a limit's worth
 * of ids after [lastItemId].
 */
private fun StubServer.withItems(section: JsonObject, lastItemId: String?): JsonObject {
    val copy = section.deepCopy()
    val value = copy["value"]?.asJsonObject ?: return copy
    for (kind in itemKinds.filter(value::has)) {
        val ids = value.getAsJsonArray(kind).map { it.asString }
        val page = ids.drop(ids.indexOf(lastItemId) + 1).take(section.limit())
        value.add(kind, jsonArray(page.mapIndexedNotNull { index, id ->
            item(kind, id)?.let { entry ->
                JsonObject().apply {
                    addProperty("item_id", id)
                    addProperty("ref_id", id)
                    addProperty("position", index)
                    add("ref_data", if (kind == "products") rated(entry) else entry)
                }
            }
        }))
    }
    return copy
}
