/*
 * Drives the premium paywall on the gated Linen Shirt from tap to unlock, changing the test
 * server's default data and the billing client's owned purchases, then checking the screens, the
 * server's recorded requests and user ana's server-side lists. inAppPurchaseOn must run before the
 * app is opened, and the later product_id change is followed by a fresh openHome so the app reads
 * it. buyInTheStore fills the billing client's shared owned-purchase list, which launchBillingFlow
 * searches by product id. With nothing seeded, "Buy premium" can only end in the unavailable
 * dialog.
 */
package app.jaldetia.android

import app.homescreen.HomeScreenFragment
import app.homescreen.PremiumPurchaseFragment
import app.homescreen.ProductDetailFragment
import app.homescreen.ProductListComposeFragment
import app.homescreen.TransactionStatusFragment
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PurchaseTest : AppTest() {
    /**
     * Sets the Android in-app purchase status to 1 in the server's default data, which each test
     * calls before it opens the app.
     */
    private fun inAppPurchaseOn() = server.defaultData.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
        .getAsJsonObject("iap").getAsJsonObject("data").getAsJsonObject("android").addProperty("status", 1)

    /** Back on the home screen, once its sections show, taps the gated Linen Shirt. */
    private fun tapLinenShirtOnHome() {
        // The text is matched by prefix because the shown label may go on past the name, and
        // waiting first keeps the tap from running before the sections exist.
        awaitUntil { screen() is HomeScreenFragment && texts().any { it.startsWith("Linen Shirt") } }
        tap(texts().first { it.startsWith("Linen Shirt") })
    }

    /** Signed in as ana from the product list, whose Linen Shirt then asks for premium access. */
    private fun openThePaywallFromTheProductList() {
        openHome()
        tap("New in  ›")
        // Signing in is reached from here, and afterwards the app lands on the product list, as
        // the wait below requires.
        tap("Wishlist")
        signIn("ana", "linen-42")
        awaitUntil { screen() is ProductListComposeFragment }
        tap("Linen Shirt")
        awaitUntil { screen() is PremiumPurchaseFragment }
    }

    /** The purchase that a test makes in the store stand-in. */
    private fun buyInTheStore(token: String) =
        c.setOwnedPurchases(listOf(Purchase(listOf("premium_access"), Purchase.PurchaseState.PURCHASED, token)))

    /**
     * A missing array gives an empty list, but a missing user fails at the !! assertion.
     */
    private fun serverList(name: String) = server.user("ana")!!.getAsJsonArray(name)?.toList().orEmpty()

    @Test
    fun withInAppPurchaseOnAGatedProductShowsThePaywallWhichUnpaidStaysLockedAndCloses() {
        inAppPurchaseOn()
        openHome()
        tapLinenShirtOnHome()
        awaitUntil { screen() is PremiumPurchaseFragment }
        assertTrue(texts().containsAll(listOf("Go premium", "Every product and post, for one payment.")))

        // No purchase was seeded, so launchBillingFlow finds none for premium_access and returns
        // code 4 with the message that this dialog shows.
        tap("Buy premium")
        awaitUntil { texts().containsAll(listOf("Purchase unavailable", "premium_access cannot be bought in this store.")) }
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(screen() is PremiumPurchaseFragment)

        // Leaving and tapping the product again reopens the paywall, so the failed attempt
        // unlocked nothing.
        tap("Not now")
        tapLinenShirtOnHome()
        awaitUntil { screen() is PremiumPurchaseFragment }
        back()
        awaitUntil { screen() is HomeScreenFragment }
        // With nothing bought, no /v1/iap/ call may reach the server.
        assertFalse(server.requests.any { it.startsWith("/v1/iap/") })
    }

    @Test
    fun aPaidPurchaseIsVerifiedByTheServerShowsSuccessAndOpensOnlyTheContentSoldAsItsProduct() {
        inAppPurchaseOn()
        openThePaywallFromTheProductList()
        // The purchase is seeded before the tap, so launchBillingFlow finds tok-1 and posts it to
        // the purchases listener.
        buyInTheStore("tok-1")
        tap("Buy premium")
        awaitUntil { screen() is TransactionStatusFragment }
        assertTrue(texts().containsAll(listOf("Thank you!", "Your purchase was successful.", "Continue")))
        // The success screen can appear before the server has stored the transaction, so the check
        // waits for the list.
        awaitUntil { serverList("transactions").isNotEmpty() }
        assertEquals("premium_access", serverList("transactions").single().asJsonObject["product_id"].asString)
        assertEquals(listOf("tok-1"), serverList("purchases").map { it.asString })

        tap("Home")
        tapLinenShirtOnHome()
        // The paid content now opens its detail screen instead of the paywall.
        awaitUntil { screen() is ProductDetailFragment }

        // Sold as another product, the same content asks for that purchase.
        server.defaultData.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").getAsJsonObject("iap")
            .getAsJsonObject("data").getAsJsonObject("android").addProperty("product_id", "vip_access")
        // The same content is now sold as vip_access, which was never bought, so it is gated
        // again.
        openHome()
        tapLinenShirtOnHome()
        awaitUntil { screen() is PremiumPurchaseFragment }
    }

    @Test
    fun aPurchaseTheServerRefusesShowsFailureAndStaysLocked() {
        inAppPurchaseOn()
        // The server answers 403 to verification, so a purchase the billing client does own is
        // still refused.
        server.failures["/v1/iap/verify"] = 403
        openThePaywallFromTheProductList()
        buyInTheStore("tok-2")
        tap("Buy premium")
        awaitUntil { screen() is TransactionStatusFragment }
        assertTrue(texts().containsAll(listOf("Something went wrong", "Your purchase could not be completed.")))
        // Only a success screen offers "Continue".
        assertFalse(texts().contains("Continue"))

        tap("Home")
        tapLinenShirtOnHome()
        awaitUntil { screen() is PremiumPurchaseFragment }
        // A refused purchase leaves no transaction on the server.
        assertTrue(serverList("transactions").isEmpty())
    }
}
