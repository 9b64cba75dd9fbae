/*
 * Exercises the cart reached from the home screen: changing and removing lines, coupons, the
 * server's check at checkout, and redeeming points. Each test adds the home's last two products.
 * It then compares the totals shown with the cart the app keeps, read through ApiData as product
 * ids mapped to quantities.
 */
package app.jaldetia.android

import app.homescreen.CartAddressFragment
import app.homescreen.CartFragment
import app.homescreen.HomeScreenFragment
import app.jaldetia.android.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartTest : AppTest() {
    /**
     * Quantities come back as strings, so expected values read like "2".
     */
    private fun cart() = ApiData.getInstance().getCartProducts(app).associate { it.id to it.quantity }

    private fun openCart() {
        tap(server.url + "/media/icons/cart.png")
        awaitUntil { screen() is CartFragment }
    }

    /** Puts the home's last two products in the cart (Denim Jacket, then Wool Scarf) and opens it. */
    private fun openCartWithTwoLines() {
        // The first tap changes that product's label, so the second tap on the same text reaches
        // the other product.
        tap("+  (0 in cart)")
        awaitUntil { texts().contains("+  (1 in cart)") }
        tap("+  (0 in cart)")
        awaitUntil { cart().size == 2 }
        openCart()
    }

    @Test
    fun theCartListsTheHomesLinesAndChangesAndRemovesThem() {
        openHome()
        openCartWithTwoLines()
        // 80.00 + 22.50 = 102.50.
        assertTrue(texts().containsAll(listOf("Denim Jacket", "$80.00 × 1", "Wool Scarf", "$22.50 × 1", "Total: $102.50")))

        tap("+", within = "Wool Scarf")
        awaitUntil { texts().contains("$22.50 × 2") }
        tap("Remove", within = "Denim Jacket")
        awaitUntil { !texts().contains("Denim Jacket") }
        // Wool Scarf is product 103 with two units: 2 × 22.50 = 45.00.
        assertEquals(mapOf(103L to "2"), cart())
        assertTrue(texts().contains("Total: $45.00"))

        back()
        awaitUntil { screen() is HomeScreenFragment && texts().contains("+  (2 in cart)") }
        openCart()
        tap("−", within = "Wool Scarf")
        tap("−", within = "Wool Scarf")
        // Two decrements from two empty the line, and with it the cart.
        awaitUntil { texts().contains("Your cart is empty.") }
        assertTrue(cart().isEmpty())
    }

    @Test
    fun aKnownCouponTakesItsAmountOffAndAnUnknownOneGetsTheServersMessage() {
        openHome()
        openCartWithTwoLines()
        type("Coupon code", "nope")
        tap("Apply")
        awaitUntil { toast() == "Coupon \"nope\" does not exist!" }
        assertTrue(texts().contains("Total: $102.50"))

        type("Coupon code", "save10")
        tap("Apply")
        awaitUntil { texts().contains("Coupon: SAVE10") }
        // 102.50 − 10.00 = 92.50; once a coupon is on, Apply is no longer shown.
        assertTrue(texts().containsAll(listOf("-$10.00", "Total: $92.50")))
        assertFalse(texts().contains("Apply"))
    }

    @Test
    fun checkoutTakesAPriceTheServerChangedAndGoesOnOnceTheCartIsAsTheStoreHasIt() {
        openHome()
        openCartWithTwoLines()
        // Product 104 (Denim Jacket) drops to 70.00 on the server only. Checkout finds the cart
        // out of date, takes the new price (70.00 + 22.50 = 92.50) and stays on the cart; the
        // second checkout goes on.
        server.item("products", "104")!!.addProperty("price", "70.00")
        tap("Checkout")
        awaitUntil { texts().contains("$70.00 × 1") }
        assertEquals("The store's prices and stock have changed; please check your cart.", toast())
        assertTrue(screen() is CartFragment && texts().contains("Total: $92.50"))

        tap("Checkout")
        awaitUntil { screen() is CartAddressFragment }
    }

    @Test
    fun checkoutWaitsWhileALineIsOutOfStockAndALineTakesNoMoreThanTheStock() {
        openHome()
        openCartWithTwoLines()
        tap("+", within = "Denim Jacket")
        awaitUntil { texts().contains("$80.00 × 2") }
        // The jacket's stock drops below the two in the cart and the scarf goes out of stock.
        // Checkout cuts the jacket line to one and marks the scarf.
        server.item("products", "104")!!.addProperty("stock_quantity", 1)
        server.item("products", "103")!!.addProperty("stock_status", "outofstock")
        tap("Checkout")
        awaitUntil { texts().contains("Out of stock") }
        assertEquals("Wool Scarf is out of stock.", toast())
        assertEquals(mapOf(104L to "1", 103L to "1"), cart())

        tap("Checkout")
        // The second check still finds the scarf out of stock, so the cart stays open.
        awaitUntil { server.requests.count { it == "/v1/cart/verify" } == 2 }
        idle()
        assertTrue(screen() is CartFragment)
    }

    @Test
    fun aSignedInUserRedeemsPointsForNoMoreThanTheCartCostsAndTheDiscountFollowsTheCart() {
        openHome()
        tap("♡")
        signIn("ana", "linen-42")
        awaitUntil { screen() is HomeScreenFragment && texts().contains("♥") }
        openCartWithTwoLines()
        tap("Remove", within = "Denim Jacket")
        // Only the scarf is left, at 22.50, less than the 25.00 that the points are worth.
        awaitUntil { texts().contains("You have 250 points worth $25.00.") && !texts().contains("Denim Jacket") }

        tap("Redeem points")
        // The discount is capped at the cart's 22.50, leaving 0.00.
        awaitUntil { texts().contains("Points discount: -$22.50") }
        assertTrue(texts().contains("Total: $0.00"))
        assertFalse(texts().contains("Redeem points"))

        // Two scarves make 45.00, so the full 25.00 applies: 45.00 − 25.00 = 20.00.
        tap("+", within = "Wool Scarf")
        awaitUntil { texts().contains("Points discount: -$25.00") }
        assertTrue(texts().contains("Total: $20.00"))
    }
}
