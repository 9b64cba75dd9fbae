/*
 * Checks that category sections and lists open the right product or post lists. It also checks
 * that the blog's categories are fetched from the server once and, while offline, come from the
 * copy the app stored.
 */
package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import app.homescreen.CategoryListFragment2
import app.homescreen.PostComposeListFragment
import app.homescreen.ProductListComposeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryTest : AppTest() {
    /**
     * The category requests the server received.
     */
    private fun categoryRequests() = server.requests.filter { it.startsWith("/v1/categories") }

    @Test
    fun aHomeCategorySectionListsItsCategoriesAndACategoryOpensItsList() {
        openHome()
        tap("Shop by category  ›")
        awaitUntil { screen() is CategoryListFragment2 && texts().containsAll(listOf("Shop by category", "Clothing", "Accessories")) }
        tap("Accessories")
        awaitUntil { screen() is ProductListComposeFragment }
        // Accessories opens the product list for category 12.
        assertTrue(screen()!!.requireArguments().getString("product_url")!!.endsWith("/v1/products?category=12"))

        back()
        back()
        // The topics section is reached after Load more.
        tap("Load more")
        tap("Topics  ›")
        awaitUntil { screen() is CategoryListFragment2 && texts().containsAll(listOf("Style", "News")) }
        tap("News")
        awaitUntil { screen() is PostComposeListFragment && texts().contains("How to care for linen") }
        assertEquals("22", screen()!!.requireArguments().getString("categories"))
    }

    @Test
    fun theBlogsCategoriesComeFromTheServerAndOfflineFromTheStoredCopy() {
        openHome()
        tap("Load more")
        tap("All topics")
        awaitUntil { screen() is CategoryListFragment2 && texts().containsAll(listOf("All topics", "Style", "News")) }
        back()

        // With no active network, the category renamed on the server is not shown and no second
        // category request is made. The list therefore comes from what the first visit stored.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        server.item("post_category", "22")!!.addProperty("title", "Journal")
        tap("Load more")
        tap("All topics")
        awaitUntil { screen() is CategoryListFragment2 && texts().containsAll(listOf("Style", "News")) }
        assertEquals(1, categoryRequests().size)
    }
}
