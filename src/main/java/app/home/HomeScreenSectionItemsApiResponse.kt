/*
 * Wraps one page of home-section items and pulls two things out of loosely typed JSON maps: the
 * nested section "value" map and a trimmed last-item cursor.
 */
package app.home

data class HomeScreenSectionItemsApiResponse(
        val sectionId: String?,
        val itemType: String?,
        val limit: Int?,
        val totalItemsCount: Int?,
        val hasMore: Boolean,
        val cursor: LinkedHashMap<String, Any>?,
        val section: LinkedHashMap<String, Any>?
) {
    fun getSectionValues(): Map<String, Any?>? {
        val value = section?.get("value")
        if (value !is Map<*, *>) return null

        // Entries whose key is not a String are dropped, while null values are kept.
        return value.mapNotNull { (rawKey, rawValue) ->
            val key = rawKey as? String ?: return@mapNotNull null
            key to rawValue
        }.toMap()
    }

    fun getLastItemId(): String? {
        return (cursor?.get("last_item_id") as String?)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }
}
