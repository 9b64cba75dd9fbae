/*
 * Holds one page of home screen sections, whether more exist, and a paging cursor.
 */
package app.home

data class HomeScreenApiResponse(val sections:ArrayList<HomeScreenSection>,  val hasMore:Boolean ,val cursor:LinkedHashMap<*, *>? )
