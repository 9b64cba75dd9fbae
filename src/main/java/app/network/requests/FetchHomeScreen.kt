/*
 * Loads one page of home screen sections. It copies the non-empty cursor fields into a query,
 * picks the route by product type, fetches the body as text, and parses sections, cursor and
 * has_more into a HomeScreenApiResponse.
 */
package app.network.requests

import app.home.HomeScreenApiResponse
import app.jaldetia.android.network.API
import app.jaldetia.android.network.ApiInventory
import org.json.JSONArray
import org.json.JSONObject

class FetchHomeScreen(
    private val queryParams: Map<String, String>?,
    private val repository: SectionRepository
) {
    suspend operator fun invoke(): HomeScreenApiResponse {
        val query = linkedMapOf<String, String>()

        // Empty values are left out, so {"last_section_id":"12","last_item_id":""} sends only
        // last_section_id=12, and a null map sends no query at all.
        queryParams?.get("last_section_id")?.takeIf { it.isNotEmpty() }?.let {
            query["last_section_id"] = it
        }
        queryParams?.get("last_item_id")?.takeIf { it.isNotEmpty() }?.let {
            query["last_item_id"] = it
        }

        // The check ignores case, so "Shopify" also takes the "home-screen" route.
        val route = if (API.appProductType.equals("shopify", ignoreCase = true)) {
            "home-screen"
        } else {
            "home-screen-v2"
        }
        val url = "${ApiInventory.BASE_URL_V2}/$route"

        val body = repository.api.getHomeScreen(
            url = url,
            map = repository.buildHeaders(),
            timestamp = System.currentTimeMillis().toString(),
            query = query
        ).string()

        val root = JSONObject(body)
        // A missing sections array gives an empty list, and entries that are not objects are
        // skipped.
        val sectionsJson = root.optJSONArray("sections") ?: JSONArray()
        val sections = arrayListOf<Map<String, Any?>>()
        for (index in 0 until sectionsJson.length()) {
            val sectionJson = sectionsJson.optJSONObject(index) ?: continue
            sections += sectionJson.toSectionMap()
        }

        val cursor = root.optJSONObject("cursor")?.toCursorMap()

        return HomeScreenApiResponse(
            sections = sections,
            hasMore = root.optBoolean("has_more", false),
            cursor = cursor
        )
    }
}
