/*
 * Handles the result of a bookmark sync, and the Boolean payload chooses between committing the
 * change and rolling it back. On true, both modes reset and then clear the list view model's
 * pending changes, drop the given ids from bookmarkMap and save a copy of the map through ApiData.
 * On false, the stored bookmark list is patched in place of the map and the fragment is refreshed,
 * so mode decides only which way the patch goes.
 */
package app.homescreen

import app.jaldetia.android.network.ApiData

// mode 0 restores removed ids when the sync fails, any other mode drops added ids
class BookmarkSyncAction(
    val fragment: PostComposeListFragment,
    val bookmarkIds: ArrayList<Long>,
    val bookmarkMap: HashMap<Long, Any>,
    val mode: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val isOnline = p1 as Boolean
                if (isOnline) {
                    fragment.listViewModel.resetPendingChanges()
                    fragment.listViewModel.clearPendingChanges()
                    // The caller's map is changed in place and also loses these ids. The copy
                    // passed to saveBookmarkList is taken after the removals.
                    for (id in bookmarkIds) bookmarkMap.remove(id)
                    ApiData.getInstance().saveBookmarkList(
                        bookmarkMap = HashMap(bookmarkMap),
                        fragment.requireContext()
                    )
                } else {
                    val dt = ApiData.getInstance().getBookmarkData(fragment.requireContext())
                    dt.addAll(bookmarkIds)
                    ApiData.getInstance().setBookmarkData(fragment.requireContext(), dt)
                    // The refresh runs after the stored list is written, so the list redraws from
                    // the patched data.
                    fragment.onRefreshButtonClick()
                }
                return Unit
            }

            else -> {
                val isOnline = p1 as Boolean
                if (isOnline) {
                    fragment.listViewModel.resetPendingChanges()
                    fragment.listViewModel.clearPendingChanges()
                    for (id in bookmarkIds) bookmarkMap.remove(id)
                    ApiData.getInstance().saveBookmarkList(
                        bookmarkMap = HashMap(bookmarkMap),
                        fragment.requireContext()
                    )
                } else {
                    val dt = ApiData.getInstance().getBookmarkData(fragment.requireContext())
                    // removeAll drops every copy of each given id, so stored [3, 7] with ids [7]
                    // leaves [3].
                    dt.removeAll(bookmarkIds)
                    ApiData.getInstance().setBookmarkData(fragment.requireContext(), dt)
                    fragment.onRefreshButtonClick()
                }
                return Unit
            }
        }
    }
}
