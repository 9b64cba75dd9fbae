/*
 * Takes a signed-in user from a two-product cart through the address, order options, shipping and
 * payment steps to a placed order. It then checks the order the server recorded and the app's
 * order screens. Addresses are either put on the server's user before sign-in or entered in the
 * forms on the way. A missing field is refused with a toast and nothing is saved. The last test
 * puts a user's orders on the server and checks that the list shows them newest first, fetched
 * twenty per page.
 */
package app.jaldetia.android

import app.homescreen.AddressFragment
import app.homescreen.BillingDetailsFragment
import app.homescreen.CartAddressFragment
import app.homescreen.CartFragment
import app.homescreen.HomeScreenFragment
import app.homescreen.OrdersFragment
import app.homescreen.PaymentMethodFragment
import app.homescreen.ProfileFragment
import app.homescreen.TitleBarHost
import app.homescreen.TransactionStatusFragment
import android.os.Looper
import android.view.inputmethod.EditorInfo
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fragments.ShippingMethodFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckoutTest : AppTest() {
    /**
     * Billing and shipping addresses in the server's JSON form, added to a user's profile before
     * checkout.
     */
    private val billing = """{"first_name":"Ana","last_name":"Silva","email":"ana@example.com","phone":"555-0100","country":"US",
        "address_1":"1 Main St","city":"Springfield","state":"CA","postcode":"90001"}"""
    private val shipping = """{"first_name":"Ana","last_name":"Silva","country":"US","address_1":"9 Oak Ave","city":"Fresno","state":"CA","postcode":"93650"}"""

    /**
     * A user's orders on the server, empty when the user has none yet.
     */
    private fun orders(user: String) = server.user(user)!!.getAsJsonArray("orders")?.map { it.asJsonObject }.orEmpty()

    /** Signs in from the home's wishlist heart, puts its last two products in the cart, opens it ([openCart]), applies [coupon] and checks out. */
    private fun checkOutTwoProducts(user: String, password: String, coupon: String? = null, openCart: () -> Unit = { tap(server.url + "/media/icons/cart.png") }) {
        openHome()
        // The heart leads to the sign-in screen, and the filled heart afterwards shows that the
        // sign-in took hold.
        tap("♡")
        signIn(user, password)
        awaitUntil { screen() is HomeScreenFragment && texts().contains("♥") }
        // The first tap changes that button's label, so the second tap reaches the other product.
        tap("+  (0 in cart)")
        awaitUntil { texts().contains("+  (1 in cart)") }
        tap("+  (0 in cart)")
        // Waits for the app's stored cart, not only the labels, before opening it.
        awaitUntil { ApiData.getInstance().getCartProducts(app).size == 2 }
        openCart()
        awaitUntil { screen() is CartFragment }
        if (coupon != null) {
            type("Coupon code", coupon)
            tap("Apply")
            // The cart shows a coupon's code in capitals, whatever case was typed.
            awaitUntil { texts().contains("Coupon: ${coupon.uppercase()}") }
        }
        tap("Checkout")
        awaitUntil { screen() is CartAddressFragment }
    }

    @Test
    fun aSignedInUserPlacesAnOrderWithTheProfilesAddressesAndFindsItInTheOrders() {
        server.user("ana")!!.add("billing", JsonParser.parseString(billing))
        server.user("ana")!!.add("shipping", JsonParser.parseString(shipping))
        // A size of the Rain Boots picked on the product screen: the cart check takes it as that variation.
        checkOutTwoProducts("ana", "linen-42", coupon = "save10") {
            // Adds size 42 of the Rain Boots, found by search, on top of the two home products, so
            // the cart holds three lines.
            tap("Shop accessories")
            tap("Search")
            type("Search", "boots").onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            tap("Rain Boots")
            // Waits for the product screen's content before picking a size.
            awaitUntil { "Denim Jacket  $80.00" in texts() }
            tap("42")
            // The price shown changes to that of the picked size.
            awaitUntil { "$59.00" in texts() }
            tap("Add to cart")
            back()
            tap("Cart")
        }
        assertTrue(server.requests.contains("/v1/cart/verify"))
        awaitUntil { texts().any { it.contains("9 Oak Ave") } }
        // Billing shows the profile's address with the country code written out.
        assertTrue(texts().any { it.startsWith("Ana Silva\n1 Main St\nSpringfield CA 90001\nUnited States (US)") })

        tap("Continue")
        // The options step takes the order note and gift wrap, which end up in the order's meta
        // data.
        awaitUntil { screen() is TitleBarHost && texts().contains("Leave at the door") }
        type("Order notes", "Ring twice")
        tap("Gift wrap")
        tap("Continue")
        awaitUntil { screen() is ShippingMethodFragment }
        tap("Flat rate: $5.00")
        tap("Continue to payment")
        awaitUntil { screen() is PaymentMethodFragment && texts().contains("Direct bank transfer") }
        assertTrue("Check payments" !in texts())
        tap("Direct bank transfer")
        tap("Place order")
        awaitUntil { screen() is TransactionStatusFragment }
        assertTrue(texts().containsAll(listOf("Thank you!", "Your purchase was successful.")))

        val order = orders("ana").single()
        // 80.00 + 22.50 + 59.00 = 161.50. Less the 10.00 coupon that is 151.50, and adding 5.00
        // flat-rate shipping gives 156.50.
        assertEquals("156.50", order["total"].asString)
        assertEquals(listOf("SAVE10"), order.getAsJsonArray("coupon_lines").map { it.asJsonObject["code"].asString.uppercase() })
        assertEquals("bacs", order["payment_method"].asString)
        assertEquals("9 Oak Ave", order["shipping"].asJsonObject["address_1"].asString)
        // Each line reads product, variation (0 when none), quantity and price; the boots carry
        // variation 1073 of the picked size.
        assertEquals(listOf("104 0 1 80.00", "103 0 1 22.50", "107 1073 1 59.00"), order.getAsJsonArray("line_items").map { it.asJsonObject }
            .map { "${it["product_id"].asLong} ${it["variation_id"]?.asLong ?: 0} ${it["quantity"].asInt} ${it["price"].asString}" })
        val meta = order.getAsJsonArray("meta_data").associate { it.asJsonObject["key"].asString to it.asJsonObject["value"].asString }
        assertEquals(mapOf("order_note" to "Ring twice", "gift_options" to "Gift wrap"), meta)
        assertTrue(ApiData.getInstance().getCartProducts(app).isEmpty())

        tap("Home")
        awaitUntil { screen() is HomeScreenFragment }
        tap(server.url + "/media/icons/profile.png")
        tap("My orders")
        // The placed order appears in the profile's order list, and its details show each line and
        // the shipping.
        awaitUntil { screen() is OrdersFragment && texts().contains("Order #${order["id"].asString}") }
        tap("Order #${order["id"].asString}")
        awaitUntil { texts().any { it.contains("Total: $156.50") } }
        val details = texts().joinToString("\n")
        assertTrue(listOf("Denim Jacket × 1: $80.00", "Wool Scarf × 1: $22.50", "Rain Boots - 42 × 1: $59.00", "Shipping (Flat rate): $5.00").all { it in details })
    }

    @Test
    fun theAddressStepAndTheFormRefuseAMissingFieldAndAFullAddressIsSavedToTheProfile() {
        // Billing lacks only the postcode, so the address step must refuse to go on.
        server.user("ana")!!.add("billing", JsonParser.parseString(billing).asJsonObject.apply { remove("postcode") })
        server.user("ana")!!.add("shipping", JsonParser.parseString(shipping))
        checkOutTwoProducts("ana", "linen-42")
        awaitUntil { texts().any { it.contains("1 Main St") } }
        tap("Continue")
        awaitUntil { toast() == "Please enter the postcode." }
        assertTrue(screen() is CartAddressFragment)

        tap("Edit billing address")
        // The form shows the state code CA by its name.
        awaitUntil { screen() is BillingDetailsFragment && "California" in texts() }
        // An emptied first name is refused even with the postcode filled, and the server's billing
        // still has no postcode: nothing was saved.
        fill("First name", "")
        fill("Postcode / ZIP", "90001")
        tap("Save")
        awaitUntil { toast() == "Please enter the first name." }
        assertTrue(screen() is BillingDetailsFragment && server.user("ana")!!["billing"].asJsonObject["postcode"] == null)

        fill("First name", "Anna")
        tap("Save")
        // Saving goes back to the address step, with both changed fields stored on the server.
        awaitUntil { screen() is CartAddressFragment && texts().any { it.startsWith("Anna Silva") } }
        assertEquals("90001", server.user("ana")!!["billing"].asJsonObject["postcode"].asString)
        assertEquals("Anna", server.user("ana")!!["billing"].asJsonObject["first_name"].asString)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a repeat within a second is ignored
        tap("Continue")
        awaitUntil { screen() is TitleBarHost }
    }

    @Test
    fun aFirstOrdersAddressesAreEnteredInTurnAndItsShippingIsThatOfItsCountry() {
        checkOutTwoProducts("ben", "canvas-7")
        // A user with no addresses sees both billing and shipping as empty.
        awaitUntil { screen() is CartAddressFragment && texts().count { it == "No address yet." } == 2 }

        tap("Edit billing address")
        awaitUntil { screen() is BillingDetailsFragment }
        for ((label, value) in listOf("First name" to "Ben", "Last name" to "Okafor", "Street address" to "Rua Augusta 1",
            "Town / City" to "Lisboa", "Postcode / ZIP" to "1100-048", "Phone" to "555-0101", "Email" to "ben@example.com")) fill(label, value)
        tap("Country / Region")
        tap("Portugal")
        tap("State / County")
        tap("Lisboa")
        // Saving billing leads to the shipping address form next.
        tap("Save")
        awaitUntil { screen() is AddressFragment }
        for ((label, value) in listOf("First name" to "Ben", "Last name" to "Okafor", "Street address" to "2 High St",
            "Town / City" to "Canterbury", "Postcode / ZIP" to "CT1 2AA")) fill(label, value)
        tap("Country / Region")
        tap("United Kingdom (UK)")
        tap("Save")
        // This country needs a state and is refused until one is typed in as free text.
        awaitUntil { toast() == "Please select the shipping state." }
        fill("State / County", "Kent")
        tap("Save")
        awaitUntil { screen() is CartAddressFragment && texts().any { it.contains("2 High St") } }
        // The Portuguese state is stored and shown as its code PT-11.
        assertTrue(texts().any { it.contains("Lisboa PT-11 1100-048\nPortugal") })

        // The store shows shipping with its tax, which a method may leave empty.
        ApiData.getInstance().setSettingsData(app, server.json("settings.json").toString().replace("\"excl\"", "\"incl\""))
        tap("Continue")
        awaitUntil { screen() is TitleBarHost && "Continue" in texts() }
        tap("Continue")
        // Only the method for the shipping country is offered, International at 19.00, and not the
        // flat rate.
        awaitUntil { screen() is ShippingMethodFragment && texts().contains("International: $19.00") }
        assertTrue("Flat rate: $5.00" !in texts())
        (screen() as ShippingMethodFragment).viewModel.shippingResult.value =
            Resource.Success(listOf(ShippingMethodResponse("local_pickup:4", "Pickup", "local_pickup", "3.00", "")))
        awaitUntil { "Pickup: $3.00" in texts() }
        // Billing keeps the picked state's code, while shipping keeps the typed name.
        assertEquals("PT-11", server.user("ben")!!["billing"].asJsonObject["state"].asString)
        assertEquals("Kent", server.user("ben")!!["shipping"].asJsonObject["state"].asString)
    }

    @Test
    fun theOrdersComeFromTheServerAPageAtATimeNewestFirst() {
        openHome()
        tap(server.url + "/media/icons/profile.png")
        signIn("ben", "canvas-7")
        awaitUntil { screen() is HomeScreenFragment }
        // Orders are added on the server after sign-in, so the app learns of them only from its
        // requests.
        val orders = JsonArray().also { server.user("ben")!!.add("orders", it) }
        // Twenty-one orders, each totalling its id less 1000, so #1021 costs 21.00 and is the
        // newest.
        for (id in 1001..1021) orders.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("status", "completed")
            addProperty("date_created", "2026-05-%02dT10:00:00".format(id - 1000))
            addProperty("total", "%d.00".format(id - 1000))
        })
        tap(server.url + "/media/icons/profile.png")
        tap("My orders")
        awaitUntil { screen() is OrdersFragment && "Order #1021" in texts() }
        // The line under an order's number shows its status, date and total, separated by dots.
        assertEquals("completed · May 21, 2026 · $21.00", texts()[texts().indexOf("Order #1021") + 1])

        val list = (screen() as OrdersFragment).binding.rvOrders
        // Scrolling to the end asks for the next page, and this repeats until the oldest order
        // shows.
        awaitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "Order #1001" in texts()
        }
        val pages = server.requests.filter { it.startsWith("/v1/orders?") }.map { it.substringAfter('?').split('&').toSet() }
        // Query parameters are compared as sets, so their order does not matter; the 21 orders
        // take two pages of 20.
        assertEquals(listOf(setOf("per_page=20", "page=1"), setOf("per_page=20", "page=2")), pages)
    }
}
