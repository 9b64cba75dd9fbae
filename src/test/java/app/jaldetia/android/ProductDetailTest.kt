/*
 * Checks the product screen against the fake server: attributes, review count and related
 * products; adding to the cart and the wishlist; variable products whose picked options select a
 * variation; and keeping the product shown when its fetch fails. Cart contents are read from the
 * app's local cart as name, price and quantity lists.
 */
package app.jaldetia.android

import android.view.inputmethod.EditorInfo
import app.homescreen.ProductDetailFragment
import app.jaldetia.android.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDetailTest : AppTest() {
    private fun cartLines() = ApiData.getInstance().getCartProducts(app).map { listOf(it.name, it.price, it.quantity) }

    @Test
    fun aProductOpensWithItsAttributesReviewCountAndRelatedProductsAndGoesToTheCartAndTheWishlist() {
        openHome()
        tap(texts().first { it.startsWith("Linen Shirt") })
        // Waits for a related product line, which comes from a separate request for ids 104 and
        // 106, before checking the rest.
        awaitUntil { "Cotton Tee  $12.00" in texts() }
        assertTrue(texts().containsAll(listOf("Linen Shirt", "$35.00", "Colour", "White", "Blue", "Material", "Linen", "Customer reviews (2)", "Denim Jacket  $80.00")))
        assertTrue(server.requests.contains("/v1/products?include=104%2C106&per_page=20&page=1"))

        tap("Add to cart")
        assertEquals(listOf(listOf("Linen Shirt", "$35.00", "1")), cartLines())

        tap("♡")
        signIn("ana", "linen-42")
        awaitUntil { screen() is ProductDetailFragment }
        // Only this tap, made after sign-in, is expected to put product 101 on the wishlist.
        tap("♡")
        awaitUntil { "♥" in texts() }
        assertEquals(listOf("101"), server.user("ana")!!.getAsJsonArray("wishlist").map { it.asString })
    }

    @Test
    fun aVariableProductAddsTheVariationItsPicksNameAndNothingOnceAPickIsCleared() {
        openHome()
        tap("Shop accessories")
        tap("Search")
        type("Search", "boots").onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        tap("Rain Boots")
        awaitUntil { "Denim Jacket  $80.00" in texts() }
        tap("Add to cart")
        // Add to cart with no pick adds nothing. Tapping 42 twice selects it and then clears it,
        // moving the price from $59.00 back to $55.00, and adding again still adds nothing.
        tap("42")
        awaitUntil { "$59.00" in texts() }
        tap("42")
        awaitUntil { "$55.00" in texts() }
        tap("Add to cart")
        assertEquals(emptyList<Any>(), cartLines())

        tap("40")
        tap("Add to cart")
        // With 40 picked, the cart line is named after the product and its pick, at $55.00.
        assertEquals(listOf(listOf("Rain Boots - 40", "$55.00", "1")), cartLines())
    }

    @Test
    fun whenTheServerFailsTheSelectedProductStaysShownWithTheError() {
        // Only the product's own endpoint fails; the title already shown stays on screen with the
        // error toast.
        server.failures["/v1/products/101"] = 500
        openHome()
        tap(texts().first { it.startsWith("Linen Shirt") })
        awaitUntil { toast() == "Server error" }
        assertTrue(screen() is ProductDetailFragment && "Linen Shirt" in texts())
    }
}
