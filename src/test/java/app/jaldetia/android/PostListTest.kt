package app.jaldetia.android

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.LoginFragment
import app.homescreen.PostComposeListFragment
import app.homescreen.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostListTest : AppTest() {
    private fun postRequests() = server.requests.filter { it.startsWith("/v1/posts?") }

    /** Opens the home's "Style" post category: the plain list of its posts. */
    private fun openCategory() {
        openHome()
        tap("Load more")
        tap("Style")
        awaitUntil { screen() is PostComposeListFragment && texts().contains("Spring lookbook") }
    }

    /** Scrolls the list to its end (or its top) until [text] shows. */
    private fun scrollUntil(text: String, toEnd: Boolean = true) = awaitUntil {
        fun find(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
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
        assertTrue(server.requests.any { it.startsWith("/v2/home-screen-v2-sections/s6/items?") && it.endsWith("last_item_id=203") })
    }

    @Test
    fun aCategoryListsItsPostsPageByPageAndARefreshShowsTheServersChanges() {
        openCategory()
        assertTrue(postRequests().first().contains("categories=21"))
        scrollUntil("Five ways to wear a scarf")
        assertFalse(texts().contains("How to care for linen"))

        server.item("posts", "201")!!.addProperty("title", "Spring lookbook II")
        (screen() as PostComposeListFragment).onRefreshButtonClick()
        scrollUntil("Spring lookbook II", toEnd = false)
    }

    @Test
    fun signedOutABookmarkTapOpensSignInAndNothingIsSent() {
        openCategory()
        tap("Bookmark")
        awaitUntil { screen() is LoginFragment }
        assertTrue(server.requests.none { it.startsWith("/v1/bookmarks") })
        back()
        tap("Bookmarks")
        awaitUntil { screen() is LoginFragment }
        back()
        tap("Search")
        awaitUntil { screen() is SearchFragment }
        assertEquals(true, screen()!!.requireArguments().getBoolean("search_post"))
    }
}
