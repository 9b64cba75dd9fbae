/*
 * Checks the main menu opened from the header. It lists entries from two server menus, primary and
 * secondary, followed by Home, and each entry opens its target screen. Offline, the menu should
 * show the copy stored at its last load without sending new requests.
 */
package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import app.homescreen.MainMenuFragment
import app.homescreen.PageDetailFragment
import app.homescreen.ProductListComposeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest : AppTest() {
    /**
     * The expected entry order. The menu screen's texts must equal this list with Home appended.
     */
    private val entries = listOf("About us", "Style", "Accessories", "Contact", "Visit our site")

    private fun menuRequests() = server.requests.filter { it.startsWith("/v1/menus") }

    @Test
    fun theHeadersMenuButtonShowsTheServersMenusAndAnEntryOpensItsTarget() {
        openHome()
        tap("☰")
        awaitUntil { screen() is MainMenuFragment && texts() == entries + "Home" }
        assertEquals(setOf("menu_slug=primary", "menu_slug=secondary"), menuRequests().map { it.substringAfter('?') }.toSet())

        tap("Accessories")
        awaitUntil { screen() is ProductListComposeFragment }
        // A category entry opens a product list whose URL filters by category 12.
        assertTrue(screen()!!.requireArguments().getString("product_url")!!.endsWith("/v1/products?category=12"))
        back()
        tap("About us")
        awaitUntil { screen() is PageDetailFragment && texts().contains("About us: how the shop works.") }
    }

    @Test
    fun offlineTheMenuShowsTheCopyStoredWhenItLastLoaded() {
        openHome()
        tap("☰")
        awaitUntil { texts().containsAll(entries) }
        back()

        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // A changed page title would show up only if the menu were fetched again.
        server.item("pages", "301")!!.addProperty("title", "Our story")
        tap("☰")
        awaitUntil { screen() is MainMenuFragment && texts().containsAll(entries) }
        // Two is the count from the first, online open, one request per menu slug, so the offline
        // open sent none.
        assertEquals(2, menuRequests().size)
    }
}
