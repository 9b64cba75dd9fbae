/*
 * Covers product lists: a home section's list that pages as it scrolls and updates the cart badge,
 * a category list sorted and filtered through server query parameters, and the offline state that
 * shows a no-internet image until the network returns. Shown product names are picked out of the
 * screen's texts by matching them against the server's product titles.
 */
package app.jaldetia.android

import android.net.ConnectivityManager
import android.view.View
import app.homescreen.ProductListComposeFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductListTest : AppTest() {
    private fun productRequests() = server.requests.filter { it.startsWith("/v1/products?") }

    /** The product names shown, top to bottom. */
    private fun shownProducts() = texts().filter { text -> server.items("products").any { it["title"].asString == text } }

    @Test
    fun aSectionsListPagesOnAndAddToCartShowsInTheBadgeWithTheProductsNameAndPrice() {
        openHome()
        // One item goes into the cart from home first, so the badge reads 2 after the list's own
        // add.
        tap("+  (0 in cart)")
        awaitUntil { "+  (1 in cart)" in texts() }
        tap("New in  ›")
        awaitUntil { "Linen Shirt" in texts() }
        scroll()
        // The section list pages by the last item shown, 104, and the next wait keeps scrolling
        // until the second page's Sun Hat appears.
        awaitUntil { server.requests.any { it.startsWith("/v2/home-screen-v2-sections/s3/items?") && it.endsWith("last_item_id=104") } }
        awaitUntil { scroll(); "Sun Hat" in texts() }

        tap("Add to cart")
        // The badge count is the text right after the Cart label.
        awaitUntil { texts().dropWhile { it != "Cart" }.getOrNull(1) == "2" }
        val line = ApiData.getInstance().getCartProducts(app).last()
        assertEquals(listOf("Sun Hat", "$20.00", "1"), listOf(line.name, line.price, line.quantity))
    }

    @Test
    fun aCategorysListIsSortedAndFilteredByTheServerAndKeepsItsSortAfterTheFilter() {
        openHome()
        tap("Shop accessories")
        awaitUntil { "Canvas Tote" in texts() }
        tap("Sort")
        tap("Sort by price: high to low")
        // The server does the sorting: the next request carries orderby=price, and the list is
        // reread from the top until the highest-priced item leads.
        awaitUntil { productRequests().last().contains("orderby=price") }
        awaitUntil { scroll(toEnd = false); shownProducts().firstOrNull() == "Leather Belt" }

        tap("Filter")
        tap("☐ Natural")
        tap("Apply")
        awaitUntil { screen() is ProductListComposeFragment && productRequests().last().contains("pa_colour=43") }
        // The filter request keeps the chosen sort, so applying a filter does not reset the order.
        assertTrue(productRequests().last().contains("orderby=price"))
        awaitUntil { scroll(toEnd = false); shownProducts().firstOrNull() == "Sun Hat" }
    }

    @Test
    fun offlineTheListShowsTheNoInternetImageAndLoadsOnceBackOnline() {
        openHome()
        // The current network info is saved so it can be restored later. Going offline takes both
        // clearing it and telling the activity.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        (activity as HomeActivity).onNetworkStatusChanged(false)
        tap("Shop accessories")
        awaitUntil { screen() is ProductListComposeFragment }
        assertEquals(View.VISIBLE, (screen() as ProductListComposeFragment).binding.ivNoInternet.visibility)
        // Offline, the list sends no product request at all.
        assertFalse(productRequests().any())

        // Restoring the network and notifying the activity makes the list load without another
        // tap.
        connectivity.setActiveNetworkInfo(network)
        (activity as HomeActivity).onNetworkStatusChanged(true)
        awaitUntil { "Canvas Tote" in texts() }
    }
}
