/*
 * Loads one page of items in a single home screen section, starting after lastItemId when one is
 * given, and parses the JSON body into a HomeScreenSectionItemsApiResponse.
 */
package app.network.requests

import app.home.HomeScreenSectionItemsApiResponse
import app.jaldetia.android.network.API
import app.jaldetia.android.network.ApiInventory
import org.json.JSONObject

class FetchSectionItems(
    private val lastItemId: String?,
    private val repository: SectionRepository,
    private val sectionId: String
) {
    suspend operator fun invoke(): HomeScreenSectionItemsApiResponse {
        val query = linkedMapOf<String, String>()
        // The id is trimmed first, so " 42 " is sent as "42" and a blank id sends no query.
        lastItemId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            query["last_item_id"] = it
        }

        val route = if (API.appProductType.equals("shopify", ignoreCase = true)) {
            "home-screen-sections"
        } else {
            "home-screen-v2-sections"
        }
        // For sectionId "7" outside shopify, this is BASE_URL_V2/home-screen-v2-sections/7/items.
        val url = "${ApiInventory.BASE_URL_V2}/$route/$sectionId/items"

        val body = repository.api.getHomeScreenSectionItems(
            url = url,
            map = repository.buildHeaders(),
            timestamp = System.currentTimeMillis().toString(),
            query = query
        ).string()

        // has_more defaults to false, and cursor and section are null when they are absent or are
        // not objects.
        val root = JSONObject(body)
        return HomeScreenSectionItemsApiResponse(
            sectionId = root.readString("section_id"),
            itemType = root.readString("item_type"),
            limit = if (root.has("limit") && !root.isNull("limit")) root.optInt("limit") else null,
            totalItemsCount =
                if (root.has("total_items_count") && !root.isNull("total_items_count")) {
                    // Like limit, a missing or JSON null field gives null, while a non-numeric
                    // value gives 0 from optInt.
                    root.optInt("total_items_count")
                } else {
                    null
                },
            hasMore = root.optBoolean("has_more", false),
            cursor = root.optJSONObject("cursor")?.toCursorMap(),
            section = root.optJSONObject("section")?.toSectionMap()
        )
    }
}
