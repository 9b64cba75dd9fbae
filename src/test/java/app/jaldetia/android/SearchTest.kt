/*
 * Runs product searches from the accessories screen and checks the results list, the query sent to
 * the server and the empty state shown when nothing matches.
 */
package app.jaldetia.android

import android.view.inputmethod.EditorInfo
import app.homescreen.ProductDetailFragment
import app.homescreen.ProductListComposeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {
    private fun search(query: String) {
        openHome()
        tap("Shop accessories")
        tap("Search")
        // The editor action submits the query the way the keyboard's search key would.
        type("Search", query).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitUntil { screen() is ProductListComposeFragment }
    }

    @Test
    fun aProductSearchFindsAProductByNameAndOpensIt() {
        search("tote")
        awaitUntil { "Canvas Tote" in texts() }
        // The term goes out as the first query parameter of the products call.
        assertTrue(server.requests.any { it.startsWith("/v1/products?search=tote&") })
        assertTrue("Sun Hat" !in texts())

        tap("Canvas Tote")
        awaitUntil { screen() is ProductDetailFragment }
        // The product id reaches the detail screen as a Long argument.
        assertEquals(102L, screen()!!.requireArguments().getLong("product_id"))
    }

    @Test
    fun aSearchThatFindsNothingShowsTheEmptyState() {
        search("umbrella")
        awaitUntil { "No products found" in texts() }
    }
}
