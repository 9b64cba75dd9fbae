/*
 * Covers how the home screen loads and shows the server's home sections: the first page, paging
 * with Load more, pull-to-refresh, section arrows, header icons, links and items, and the error
 * line after a failed load. Requests to the home endpoint are recorded and inspected to see which
 * page each load asked for.
 */
package app.jaldetia.android

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.homescreen.CartFragment
import app.homescreen.HomeScreenFragment
import app.homescreen.PageDetailFragment
import app.homescreen.ProductListComposeFragment
import app.homescreen.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    /**
     * Keeps only home-endpoint requests that have a query, so the count tells how many home pages
     * were fetched.
     */
    private fun homeRequests() = server.requests.filter { it.startsWith("/v2/home-screen-v2?") }

    @Test
    fun homeShowsTheFirstPageOfTheServersSectionsAndLoadsMoreOnRequest() {
        openHome()
        assertTrue(screen() is HomeScreenFragment)
        assertTrue(texts().containsAll(listOf("Jaldetia", "Welcome to the shop", "New in  ›", "From the blog  ›")))
        assertTrue(texts().any { it.startsWith("Linen Shirt") } && texts().contains("Spring lookbook"))
        // Help is not on the first page. It appears only after Load more, whose request sends the
        // id of the last section shown, s8, as its paging cursor.
        assertFalse(texts().contains("Help  ›"))
        assertEquals(1, homeRequests().size)

        tap("Load more")
        awaitUntil { texts().contains("Help  ›") }
        assertTrue(homeRequests()[1].contains("last_section_id=s8"))
        // Earlier sections stay on screen once the second page arrives.
        assertTrue(texts().contains("New in  ›"))
    }

    @Test
    fun aPullRefreshesTheServersDataFromTheFirstPage() {
        openHome()
        tap("Load more")
        awaitUntil { texts().contains("Help  ›") }
        // Renaming a product on the server makes a real refetch tell itself apart from the copy
        // already shown.
        server.item("products", "101")!!.addProperty("title", "Linen Shirt II")

        // What a pull that reaches the refresh distance ends in (Robolectric runs no view animation).
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>((screen() as HomeScreenFragment).composeView, "mListener").onRefresh()
        // After the refresh, Help is gone and the last request carries no cursor, so a refresh
        // starts again from the first page and drops the page loaded by Load more.
        awaitUntil { texts().any { it.startsWith("Linen Shirt II") } }
        assertFalse(texts().contains("Help  ›"))
        assertFalse(homeRequests().last().contains("last_section_id"))
    }

    @Test
    fun sectionArrowsOpenTheirListScreensWithTheSectionId() {
        openHome()
        tap("New in  ›")
        awaitUntil { screen() is ProductListComposeFragment }
        assertEquals("s3", screen()!!.requireArguments().getString("homeScreenSectionId"))
    }

    @Test
    fun headerIconsLinksAndItemsOpenTheirTargets() {
        openHome()
        // The cart icon has no label text and is addressed by its image URL.
        tap(server.url + "/media/icons/cart.png")
        awaitUntil { screen() is CartFragment }
        back()

        // Call us and Size guide are tapped only after Load more.
        tap("Load more")
        tap("Call us")
        // Call us starts a dial intent instead of opening an in-app screen.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        tap("Size guide")
        awaitUntil { screen() is WebViewFragment }
        assertEquals(server.url + "/size-guide", screen()!!.requireArguments().getString("url"))
        back()

        tap("Spring lookbook")
        awaitUntil { screen() is PageDetailFragment }
        assertEquals("201", screen()!!.requireArguments().getString("postId"))
    }

    @Test
    fun aFailedLoadShowsTheErrorLineAndATapOnItLoadsAgain() {
        // A 500 on the home endpoint set before launch makes the very first load fail. Clearing
        // the failures lets the retry tap succeed.
        server.failures["/v2/home-screen-v2"] = 500
        launch()
        awaitUntil { texts().contains("Something went wrong. Tap to try again.") }

        server.failures.clear()
        tap("Something went wrong. Tap to try again.")
        awaitUntil { texts().contains("New in  ›") }
    }
}
