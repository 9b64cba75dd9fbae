/*
 * Covers what the app does between launch and its first real screen. It checks what the splash
 * loads, stores and applies, and how it routes to login, home, consent or the error screen. It
 * also checks offline starts, Play age signals and the purchase sync. Tests edit the test server's
 * default data or the shared preferences before calling launch(), and a later launch() starts the
 * app again so that edits made in between take effect. goOffline uses Robolectric's
 * ConnectivityManager shadow to clear the active network, which the offline tests rely on.
 */
package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.homescreen.ConsentFragment
import app.homescreen.LoginFragment
import app.homescreen.SplashFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.ui.activities.HomeActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.google.android.play.agesignals.AgeSignalsAccessResult
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import com.google.gson.JsonParser
import fragments.DefaultErrorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    private fun goOffline() {
        // Clearing the active network info makes the app see no connection.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    @Test
    fun launcherStartsWithTheSplash() {
        launch()
        assertTrue(screen() is SplashFragment)
    }

    @Test
    fun splashLoadsStoresAndAppliesTheServersData() {
        launch()
        awaitUntil { screen() !is SplashFragment }

        // Only the init, settings and dashboard calls are compared, in this order; font and home
        // requests are left out of the comparison.
        assertEquals(listOf("/v2/init", "/v2/settings", "/v2/dashboard"), server.requests.filter { !it.startsWith("/fonts/") && !it.startsWith("/v2/home") })
        // The v1 base URL comes from the server's data, so it points back at the test server.
        assertEquals(server.url + "/v1", ApiInventory.BASE_URL_V1)
        assertEquals(server.url + "/v1", ApiData.getInstance().getDefaultData(app).api_v1_baseurl)
        assertEquals("woocommerce_currency", ApiData.getInstance().getSettingsData(app)!![0].id)
        assertTrue(server.requests.contains("/fonts/DejaVuSans-ExtraLight.ttf"))
        assertTrue(AMSFontUtils.currentHeadingTypeface != null)
    }

    @Test
    fun splashSavesTheStoresDashboardAndSetsUpTheLanguage() {
        launch()
        val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        awaitUntil { activity is HomeActivity && prefs.contains("dashboard_data") }

        // Both sides are parsed before comparing, so only the JSON content has to match, not its
        // formatting.
        assertEquals(JsonParser.parseString(URL(server.url + "/v2/dashboard").readText()), JsonParser.parseString(prefs.getString("dashboard_data", null)))
        assertEquals("English (UK)", prefs.getString("language", null))
        assertEquals("en", prefs.getString("local", null))
    }

    @Test
    fun guestBrowsingOpensHomeAndLoginFirstOpensLogin() {
        launch()
        awaitUntil { activity is HomeActivity }

        val settings = server.defaultData.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings")
        // With login set as the first screen, the next launch routes to login instead of home.
        settings.addProperty("is_login_first_screen", 1)
        launch()
        awaitUntil { screen() !is SplashFragment }
        assertTrue(screen() is LoginFragment)

        // A store that says nothing of its login module keeps it on.
        settings.remove("disable_login_signup_module")
        launch()
        awaitUntil { screen() !is SplashFragment }
        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun aRouteDueWhileTheAppIsAwayIsTakenWhenItComesBack() {
        launch()
        // The splash's last request: what follows it runs on the main thread alone.
        awaitUntil { server.requests.any { it.startsWith("/fonts/") } }
        // The most recent launch's controller is paused and stopped, and the main looper is then
        // advanced 7 seconds, yet the splash stays because the app is away.
        val splash = controllers.last()
        splash.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(screen() is SplashFragment)

        // Bringing the same activity back lets the delayed route run, ending in HomeActivity.
        splash.restart().resume()
        awaitUntil { activity is HomeActivity }
    }

    /** Turns on the store's consent form, shown until it is accepted once. */
    private fun turnOnTheConsentForm() {
        val feature = server.defaultData.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").getAsJsonObject("consent_form_feature")
        feature.addProperty("status", 1)
        with(feature.getAsJsonObject("data")) {
            addProperty("form_bool", 1)
            addProperty("prompt_consent_form_on_app_launch", 0)
            addProperty("form_title", "Your data")
            addProperty("form_description", "We keep your orders to send them.")
            // The wait and the exact list of texts in the consent test depend on these titles and
            // button text.
            addProperty("consent_form_accept_button_text", "I agree")
        }
    }

    @Test
    fun consentFormShowsTheStoresTextsAndAcceptLeadsOnForGood() {
        turnOnTheConsentForm()
        launch()
        awaitUntil { screen() is ConsentFragment }
        // The consent screen shows exactly these four texts, in this order.
        assertEquals(listOf("Your data", "We keep your orders to send them.", "I agree", "Close App"), texts())

        tap("I agree")
        awaitUntil { activity is HomeActivity }
        launch()
        // The assertion inside the wait fails at once if the consent form shows again on the
        // second launch.
        awaitUntil { assertFalse(screen() is ConsentFragment); activity is HomeActivity }
    }

    @Test
    fun consentFormsCloseLeavesTheAppAndKeepsNoConsent() {
        turnOnTheConsentForm()
        launch()
        tap("Close App")
        assertTrue(activity.isFinishing)
        // Closing finishes the activity and leaves no consentData key in the preferences.
        assertFalse(app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).contains("consentData"))
    }

    @Test
    fun offlineStartUsesTheStoredCopy() {
        // A stored copy of the default data is written before going offline, so the start can use
        // it.
        ApiData.getInstance().setDefaultData(app, server.defaultData.toString())
        goOffline()
        launch()
        awaitUntil { activity is HomeActivity }
        // Neither data request may be made when the stored copy is used.
        assertTrue(server.requests.none { it == "/v2/init" || it == "/api/default" })
    }

    /** Play's age signals as this test sets them: Play's own fake manager in place of its service. */
    @Implements(AgeSignalsManagerFactory::class)
    class ShadowAgeSignalsManagerFactory {
        companion object {
            /**
             * One manager is shared by every create call, so the test configures the same instance
             * that the app receives.
             */
            val manager = FakeAgeSignalsManager()

            @JvmStatic
            @Implementation
            fun create(context: Context): AgeSignalsManager = manager
        }
    }

    @Test
    @Config(shadows = [ShadowAgeSignalsManagerFactory::class], instrumentedPackages = ["com.google.android.play.agesignals.AgeSignalsManagerFactory"])
    fun offlineStartKeepsTheAgeSignalsThatPlayGivesAccessTo() {
        ShadowAgeSignalsManagerFactory.manager.setNextAgeSignalsAccessResult(AgeSignalsAccessResult.builder().setAgeSignalsStatus(0).build())
        // Age 13 to 15 and install id install-1 are the values the stored record is checked for
        // below.
        ShadowAgeSignalsManagerFactory.manager.setNextAgeSignalsResult(
            AgeSignalsResult.builder().setAgeLower(13).setAgeUpper(15).setAgeRangeSource(1).setInstallId("install-1")
                .setSignificantChangeStatus(0).setSignificantChangeApprovalDate(null).build()
        )
        ApiData.getInstance().setDefaultData(app, server.defaultData.toString())
        goOffline()
        launch()
        awaitUntil { activity is HomeActivity }

        // The record must exist, because parsing a null string fails the test.
        val record = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("age_signals_record_v1", null)
        val kept = JsonParser.parseString(record).asJsonObject
        // The stored record keeps the age bounds and install id that Play returned, even though
        // the start was offline.
        assertEquals(listOf("13", "15", "install-1"), listOf("ageLower", "ageUpper", "installId").map { kept[it].asString })
    }

    @Test
    fun offlineStartWithNothingStoredShowsTheErrorScreenWhosePullStartsTheAppOnceOnline() {
        // The current network is saved before going offline so that the test can restore it later.
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        goOffline()
        launch()
        awaitUntil { screen() !is SplashFragment }
        assertTrue(screen() is DefaultErrorFragment)

        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(online)
        // What a pull that reaches the refresh distance ends in (Robolectric runs no view animation).
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>((screen() as DefaultErrorFragment).binding.swipeRefresh, "mListener").onRefresh()
        awaitUntil { activity is HomeActivity }
        // The restart after the pull fetches the default data from /api/default.
        assertTrue(server.requests.contains("/api/default"))
    }

    private fun purchasedProducts() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getStringSet("purchased_products", emptySet())!!

    @Test
    fun purchaseSyncAtStartFindsNothingPaid() {
        // Idling runs the posted callbacks first, and then the client reports y() as true with
        // nothing recorded as bought.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.billingClient.y())
        assertTrue(purchasedProducts().isEmpty())
    }

    @Test
    fun purchaseSyncRecordsWhatTheStoreReportsAsBought() {
        // No activity is launched here, and the awaited set picks up the seeded product id
        // "premium".
        c.setOwnedPurchases(listOf(Purchase(listOf("premium"), Purchase.PurchaseState.PURCHASED, "token")))
        awaitUntil { purchasedProducts().isNotEmpty() }
        assertEquals(setOf("premium"), purchasedProducts())
    }
}
