/*
 * Exercises the home screen's per-item actions against the fake server: opening a product,
 * changing its cart quantity with plus and minus, and toggling wishlist and bookmark state. The
 * signed-out taps go through sign-in first. Each test checks both the user record the server keeps
 * and what the screen and the app's local data show afterwards.
 */
package app.jaldetia.android

import app.homescreen.HomeScreenFragment
import app.homescreen.ProductDetailFragment
import app.jaldetia.android.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActionsTest : AppTest() {
    /**
     * Reads a named array from the server's user record as strings, so wishlist and bookmark
     * checks compare against lists such as listOf("104").
     */
    private fun list(user: String, name: String) = server.user(user)!!.getAsJsonArray(name).map { it.asString }

    @Test
    fun aProductTapOpensItsScreenAndPlusAndMinusKeepItsCartQuantity() {
        openHome()
        tap(texts().first { it.startsWith("Linen Shirt") })
        awaitUntil { screen() is ProductDetailFragment }
        assertEquals(101L, screen()!!.requireArguments().getLong("product_id"))
        back()

        // The plus label carries the current count, so the second tap has to use the label after
        // the first tap took effect: 0 then 1, ending at 2 before minus brings it back to 1.
        tap("+  (0 in cart)")
        tap("+  (1 in cart)")
        awaitUntil { texts().contains("+  (2 in cart)") }
        tap("−")
        awaitUntil { texts().contains("+  (1 in cart)") }
        // The local cart line for product 104 holds its quantity as a string, hence the comparison
        // with "1".
        assertEquals("1", ApiData.getInstance().getCartProducts(app).single { it.id == 104L }.quantity)
    }

    @Test
    fun theHeartSignedOutAsksForSignInThenPutsTheProductOnTheUsersWishlist() {
        openHome()
        tap("♡")
        signIn("ana", "linen-42")
        // The wait also needs the home screen back after signing in. The wishlisted id is 104, not
        // the 101 product opened in the previous test.
        awaitUntil { screen() is HomeScreenFragment && list("ana", "wishlist") == listOf("104") }
        awaitUntil { texts().contains("♥") }

        tap("♥")
        awaitUntil { list("ana", "wishlist").isEmpty() }
        assertFalse(texts().contains("♥"))
    }

    @Test
    fun aBookmarkSignedInIsOnTheServerAndOffAgainOnASecondTap() {
        openHome()
        tap("Bookmark")
        signIn("ben", "canvas-7")
        awaitUntil { screen() is HomeScreenFragment && list("ben", "bookmarks") == listOf("203") }
        awaitUntil { texts().contains("Remove bookmark") }
        // The bookmark is mirrored in the app's local bookmark data as a Long id.
        assertEquals(listOf(203L), ApiData.getInstance().getBookmarkData(app))

        tap("Remove bookmark")
        awaitUntil { list("ben", "bookmarks").isEmpty() }
        assertFalse(texts().contains("Remove bookmark"))
        assertEquals(emptyList<Long>(), ApiData.getInstance().getBookmarkData(app))
    }
}
