/*
 * Covers post lists: a home section's list and a category list, both paging as they scroll, along
 * with refresh, search and bookmarking from them. It includes bookmarks made offline, which are
 * kept locally and sent once the list opens online, and the bookmarks screen that removes them.
 * Helpers toggle Robolectric's active network, find the screen's RecyclerView and scroll it until
 * a given text shows. Checks read both the server's user record and the app's local bookmark data.
 */
package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.BookmarksFragment
import app.homescreen.HomeScreenFragment
import app.homescreen.PostComposeListFragment
import app.homescreen.SearchFragment
import app.jaldetia.android.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PostListTest : AppTest() {
    private fun postRequests() = server.requests.filter { it.startsWith("/v1/posts?") }

    /**
     * Server bookmark ids are read as Long to match the app's local lists.
     */
    private fun bookmarks(user: String) = server.user(user)!!.getAsJsonArray("bookmarks").map { it.asLong }

    private fun setOnline(online: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Online installs a connected Wi-Fi network info; offline clears it to null.
        shadowOf(manager).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
        )
    }

    /** Opens the home's "Style" post category: the plain list of its posts. */
    private fun openCategory() {
        openHome()
        // Style is on the home's second page, hence Load more before tapping it.
        tap("Load more")
        tap("Style")
        awaitUntil { screen() is PostComposeListFragment && texts().contains("Spring lookbook") }
    }

    /** Scrolls the list to its end (or its top) until [text] shows. */
    private fun scrollUntil(text: String, toEnd: Boolean = true) = awaitUntil {
        // Searches the view tree depth-first for the first RecyclerView and returns null if there
        // is none, which the !! below turns into a failure.
        fun find(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // Each retry of the wait jumps to the last item (or the first), so later pages get
        // requested on the way down. The wait ends once the text is on screen.
        find(screen()!!.requireView())!!.let { it.scrollToPosition(if (toEnd) it.adapter!!.itemCount - 1 else 0) }
        texts().contains(text)
    }

    @Test
    fun aSectionArrowListsTheSectionsPostsAndPagesOn() {
        openHome()
        tap("From the blog  ›")
        awaitUntil { screen() is PostComposeListFragment && texts().contains("Spring lookbook") }
        assertTrue(texts().containsAll(listOf("From the blog", "6 posts", "How to care for linen")))

        scrollUntil("Behind the seams")
        // The section list pages with the id of the last item already shown, here 203, as its
        // cursor.
        assertTrue(server.requests.any { it.startsWith("/v2/home-screen-v2-sections/s6/items?") && it.endsWith("last_item_id=203") })
    }

    @Test
    fun aCategoryListsItsPostsPageByPageRefreshesAndOpensSearch() {
        openCategory()
        // The category list asks the posts endpoint filtered by category 21.
        assertTrue(postRequests().first().contains("categories=21"))
        scrollUntil("Five ways to wear a scarf")
        assertFalse(texts().contains("How to care for linen"))

        // The new title shows only if the refresh fetches again. The list is then scrolled back to
        // the top to find it.
        server.item("posts", "201")!!.addProperty("title", "Spring lookbook II")
        (screen() as PostComposeListFragment).onRefreshButtonClick()
        scrollUntil("Spring lookbook II", toEnd = false)

        tap("Search")
        awaitUntil { screen() is SearchFragment }
        assertTrue(screen()!!.requireArguments().getBoolean("search_post"))
    }

    @Test
    fun aBookmarkTapSignedOutAsksForSignInThenBookmarksThePostOnTheServer() {
        openCategory()
        tap("Bookmark")
        // Signed out, the tap sends no bookmark request before sign-in.
        assertTrue(server.requests.none { it.startsWith("/v1/bookmarks") })
        signIn("ben", "canvas-7")
        // After sign-in, the bookmark tapped before it reaches the server for post 201.
        awaitUntil { screen() is PostComposeListFragment && bookmarks("ben") == listOf(201L) }
        awaitUntil { texts().contains("Remove bookmark") }
        assertEquals(listOf(201L), ApiData.getInstance().getBookmarkData(app))
    }

    @Test
    fun aBookmarkMadeOfflineIsKeptAndSentWhenTheListOpensOnline() {
        openCategory()
        // Signs in through the Bookmarks control so the offline taps below run signed in.
        tap("Bookmarks")
        signIn("ana", "linen-42")
        awaitUntil { screen() is PostComposeListFragment }

        setOnline(false)
        tap("Bookmark")
        awaitUntil { texts().contains("Remove bookmark") }
        scrollUntil("Five ways to wear a scarf")
        tap("Bookmark")
        // Offline bookmarks land in a local map keyed by post id (201 and 205, each true) and in
        // the bookmark data list, while the server's list stays empty.
        awaitUntil { ApiData.getInstance().getBookmarkList(app) == mapOf(201L to true, 205L to true) }
        assertEquals(listOf(201L, 205L), ApiData.getInstance().getBookmarkData(app))
        assertEquals(emptyList<Long>(), bookmarks("ana"))

        back()
        setOnline(true)
        tap("Load more")
        tap("Style")
        // Reopening the category online sends the kept bookmarks: the server then holds 201 and
        // 205, and the local map is emptied.
        awaitUntil { bookmarks("ana") == listOf(201L, 205L) && ApiData.getInstance().getBookmarkList(app).isEmpty() }
        awaitUntil { texts().contains("Remove bookmark") }
    }

    @Test
    fun theBookmarksScreenListsTheUsersBookmarksAndTakesThemOff() {
        // Seeds two server bookmarks, 202 and 204, before the app starts.
        server.user("ana")!!.getAsJsonArray("bookmarks").apply { add(202); add(204) }
        openHome()
        val headerIcon = server.url + "/media/icons/bookmark.png"
        tap(headerIcon)
        signIn("ana", "linen-42")
        awaitUntil { screen() is HomeScreenFragment }
        tap(headerIcon)
        awaitUntil { screen() is BookmarksFragment && texts().contains("How to care for linen") }
        scrollUntil("Our new store")
        assertFalse(texts().contains("Spring lookbook"))

        // A failing remove has to show the toast and leave both server bookmarks in place.
        server.failures["/v1/bookmarks/remove"] = 500
        tap("Remove bookmark")
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong. Please try again." }
        assertEquals(listOf(202L, 204L), bookmarks("ana"))

        server.failures.clear()
        tap("Remove bookmark")
        // With one post left, the count line reads "1 posts", and the check matches that exact
        // text.
        awaitUntil { bookmarks("ana").size == 1 && texts().contains("1 posts") }
        tap("Remove bookmark")
        awaitUntil { texts().contains("No bookmarks yet") }
        assertEquals(emptyList<Long>(), bookmarks("ana"))
        // Removing the last bookmark also clears the local bookmark data.
        assertEquals(emptyList<Long>(), ApiData.getInstance().getBookmarkData(app))
    }
}
