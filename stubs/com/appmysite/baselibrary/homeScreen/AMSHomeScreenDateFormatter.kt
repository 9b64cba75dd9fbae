// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.homeScreen

import java.text.SimpleDateFormat
import java.util.Locale

object AMSHomeScreenDateFormatter {
    /**
     * Formats an API date such as "2024-03-05T10:15:00" as "March 5, 2024". Null or blank gives
     * null; text that does not start with a yyyy-MM-dd date comes back unchanged.
     */
    fun formatPostListingDate(date: String?): String? {
        if (date.isNullOrBlank()) return null
        val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim()) }.getOrNull()
            ?: return date
        return SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(parsed)
    }
}
