/*
 * Covers the wishlist end to end. The hearts on home add products to the signed-in user's wishlist
 * on the server, and the wishlist screen removes products or moves them to the cart. When signed
 * out, it asks for sign-in. wishlist() reads the server-side list as strings, so each wait
 * compares the app's effect on the server in order. Server failures are set and cleared through
 * server.failures between taps.
 */
package app.jaldetia.android

import app.homescreen.HomeScreenFragment
import app.homescreen.WishlistFragment
import app.jaldetia.android.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishlistTest : AppTest() {
    private fun wishlist(user: String) = server.user(user)!!.getAsJsonArray("wishlist").map { it.asString }

    private fun openWishlist() {
        // The wishlist button is found by its icon's image URL.
        tap(server.url + "/media/icons/wishlist.png")
        awaitUntil { screen() is WishlistFragment }
    }

    @Test
    fun theWishlistListsWhatTheHeartsAddedRemovesOneOnTheServerAndMovesOneToTheCart() {
        openHome()
        // Signed out, the heart first asks for sign-in, and once signed in product 104 is added
        // and the heart shows filled.
        tap("♡")
        signIn("ana", "linen-42")
        awaitUntil { screen() is HomeScreenFragment && wishlist("ana") == listOf("104") && texts().contains("♥") }
        tap("♡")
        // The next empty heart adds 103, which is kept after 104.
        awaitUntil { wishlist("ana") == listOf("104", "103") }
        openWishlist()
        awaitUntil { texts().containsAll(listOf("Denim Jacket", "$80.00", "Wool Scarf")) }

        // The within argument keeps the tap on that product's row.
        tap("Remove", within = "Wool Scarf")
        awaitUntil { wishlist("ana") == listOf("104") && !texts().contains("Wool Scarf") }

        tap("Move to cart", within = "Denim Jacket")
        awaitUntil { wishlist("ana").isEmpty() && texts().contains("Your wishlist is empty.") }
        // The cart holds product 104 with quantity "1", stored as a string.
        assertEquals(listOf(104L to "1"), ApiData.getInstance().getCartProducts(app).map { it.id to it.quantity })
        assertTrue(texts().contains("1"))
    }

    @Test
    fun signedOutItAsksForSignInThenARemovalTheServerAlreadyMadeCountsAsDoneAndAFailedOneKeepsTheProduct() {
        // Ben's list is seeded on the server before the app opens, so the wishlist screen loads
        // both products.
        server.user("ben")!!.getAsJsonArray("wishlist").apply { add("102"); add("105") }
        openHome()
        openWishlist()
        awaitUntil { texts().contains("Sign in to see your wishlist.") }
        tap("Sign in")
        signIn("ben", "canvas-7")
        awaitUntil { screen() is WishlistFragment && texts().containsAll(listOf("Canvas Tote", "Leather Belt")) }

        // A 500 on removal shows the toast and keeps the product listed.
        server.failures["/v1/wishlist/remove"] = 500
        tap("Remove", within = "Canvas Tote")
        awaitUntil { toast() == "Something went wrong. Please try again." }
        assertTrue(texts().contains("Canvas Tote"))

        server.failures.clear()
        // Product 102 is taken off the server first, yet the app still drops it, leaving only 105.
        server.user("ben")!!.getAsJsonArray("wishlist").remove(0)
        tap("Remove", within = "Canvas Tote")
        awaitUntil { !texts().contains("Canvas Tote") }
        assertEquals(listOf("105"), wishlist("ben"))
        assertTrue(texts().contains("Leather Belt"))
    }
}
