/*
 * Covers the page and post screens reached from home: the Help page section and its page search,
 * opening a page or post with the server's content, the CMS web-view setting that sends pages to a
 * web view, and the offline fallback to a page's stored copy. Offline is simulated by clearing
 * Robolectric's active network. Page requests are recorded so the tests can show when nothing new
 * was fetched.
 */
package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import android.view.inputmethod.EditorInfo
import app.homescreen.PageDetailFragment
import app.homescreen.PageListFragment
import app.homescreen.PostComposeListFragment
import app.homescreen.SearchFragment
import app.homescreen.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageListTest : AppTest() {
    private fun goOffline() {
        // A null active network info leaves the connectivity manager reporting no network.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    private fun pageRequests() = server.requests.filter { it.startsWith("/v1/pages") }

    /**
     * Help sits on the home's second page, so Load more comes before its arrow. The wait checks
     * the section title and all three pages.
     */
    private fun openHelpSection() {
        openHome()
        tap("Load more")
        tap("Help  ›")
        awaitUntil { screen() is PageListFragment && texts().containsAll(listOf("Help", "About us", "Shipping", "Returns")) }
    }

    @Test
    fun theHomesPageSectionListsItsPagesAndAPageOpensWithTheServersContent() {
        openHelpSection()
        tap("About us")
        awaitUntil { screen() is PageDetailFragment && texts().contains("About us: how the shop works.") }
        assertEquals("301", screen()!!.requireArguments().getString("pageId"))
        // The page is fetched by id through the pages endpoint's include[] parameter, which
        // appears URL-encoded as include%5B%5D.
        assertTrue(server.requests.any { it.startsWith("/v1/pages?") && it.contains("include%5B%5D=301") })

        back()
        tap("Search")
        awaitUntil { screen() is SearchFragment }
        // The search runs through the editor action, and the resulting list holds only the
        // matching page.
        type("Search", "ship").onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitUntil { screen() is PageListFragment && texts().contains("Shipping") }
        assertTrue(texts().none { it == "About us" || it == "Returns" })
        assertTrue(server.requests.any { it.startsWith("/v1/pages?") && it.contains("search=ship") })
        tap("Shipping")
        awaitUntil { screen() is PageDetailFragment && texts().contains("Shipping: how the shop works.") }
    }

    @Test
    fun withTheCmsWebViewSettingOnAPageOpensItsLinkInTheWebView() {
        // The setting is set on the server as the string "1" before the app loads, so a page tap
        // opens its link instead of the detail screen.
        server.defaultData.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("cms_settings")
            .addProperty("enable_web_view_interface_bool", "1")
        openHelpSection()
        tap("Returns")
        awaitUntil { screen() is WebViewFragment }
        assertEquals(server.url + "/returns", screen()!!.requireArguments().getString("url"))
        // The web view gets the page id along with its URL.
        assertEquals("303", screen()!!.requireArguments().getString("pageId"))
    }

    @Test
    fun aPostOpensWithTheServersContentFromTheHomeAndFromThePostList() {
        openHome()
        tap("Spring lookbook")
        awaitUntil { screen() is PageDetailFragment && texts().contains("Spring lookbook: notes from the shop.") }
        back()
        tap("From the blog  ›")
        awaitUntil { screen() is PostComposeListFragment && texts().contains("How to care for linen") }
        tap("How to care for linen")
        awaitUntil { screen() is PageDetailFragment && texts().contains("How to care for linen: notes from the shop.") }
        // Posts pass their id under postId, not pageId.
        assertEquals("202", screen()!!.requireArguments().getString("postId"))
    }

    @Test
    fun offlineAPageShowsTheCopyStoredWhenItWasLastOpened() {
        openHelpSection()
        tap("About us")
        awaitUntil { texts().contains("About us: how the shop works.") }
        back()

        goOffline()
        // Changing the content on the server after the first open shows whether the second open
        // used the stored copy or fetched again.
        server.item("pages", "301")!!.addProperty("content", "<p>Changed since.</p>")
        val asked = pageRequests()
        tap("About us")
        awaitUntil { screen() is PageDetailFragment && texts().contains("About us: how the shop works.") }
        back()
        // Shipping was never opened online, so it has no stored copy and shows the no-internet
        // message.
        tap("Shipping")
        awaitUntil { screen() is PageDetailFragment && texts().contains("No internet connection.") }
        // Equal request lists prove that neither offline open reached the server.
        assertEquals(asked, pageRequests())
    }
}
