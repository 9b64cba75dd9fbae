/*
 * Handles bookmark events for a BookmarksFragment, chosen by classId: id 0 flags a refresh, id 1
 * runs the refresh button action, and every other id hands the received list to ApiData as
 * bookmark data.
 */
package app.homescreen

import app.jaldetia.android.network.ApiData

class BookmarkCallback(
    val fragment: BookmarksFragment,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                // A null or false value leaves shouldRefresh as it was.
                val b = p1 as Boolean?
                if (b == true) {
                    fragment.shouldRefresh = true
                }
            }
            1 -> {
                fragment.onRefreshButtonClick()
            }
            2 -> {
                val list = p1 as ArrayList<*>
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), list)
            }
            else -> {
                val list2 = p1 as ArrayList<*>
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), list2)
            }
        }
    }
}
