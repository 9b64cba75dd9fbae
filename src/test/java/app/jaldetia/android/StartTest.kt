package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.homescreen.ErrorFragment
import app.homescreen.LoginFragment
import app.homescreen.SplashFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.ui.activities.HomeActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c
import com.appmysite.baselibrary.utils.AMSFontUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    private fun goOffline() {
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

        assertEquals(listOf("/v2/init", "/v2/settings"), server.requests.filter { !it.startsWith("/fonts/") && !it.startsWith("/v2/home") })
        assertEquals(server.url + "/v1", ApiInventory.BASE_URL_V1)
        assertEquals(server.url + "/v1", ApiData.getInstance().getDefaultData(app).api_v1_baseurl)
        assertEquals("woocommerce_currency", ApiData.getInstance().getSettingsData(app)!![0].id)
        assertTrue(server.requests.contains("/fonts/DejaVuSans-ExtraLight.ttf"))
        assertTrue(AMSFontUtils.currentHeadingTypeface != null)
    }

    @Test
    fun guestBrowsingOpensHomeAndLoginFirstOpensLogin() {
        launch()
        awaitUntil { activity is HomeActivity }

        server.defaultData.getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("is_login_first_screen", 1)
        launch()
        awaitUntil { screen() !is SplashFragment }
        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun offlineStartUsesTheStoredCopy() {
        ApiData.getInstance().setDefaultData(app, server.defaultData.toString())
        goOffline()
        launch()
        awaitUntil { activity is HomeActivity }
        assertTrue(server.requests.none { it == "/v2/init" || it == "/api/default" })
    }

    @Test
    fun offlineStartWithNothingStoredShowsTheErrorScreen() {
        goOffline()
        launch()
        awaitUntil { screen() !is SplashFragment }
        assertTrue(screen() is ErrorFragment)
    }

    private fun purchasedProducts() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getStringSet("purchased_products", emptySet())!!

    @Test
    fun purchaseSyncAtStartFindsNothingPaid() {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.billingClient.y())
        assertTrue(purchasedProducts().isEmpty())
    }

    @Test
    fun purchaseSyncRecordsWhatTheStoreReportsAsBought() {
        c.setOwnedPurchases(listOf(Purchase(listOf("premium"), Purchase.PurchaseState.PURCHASED, "token")))
        awaitUntil { purchasedProducts().isNotEmpty() }
        assertEquals(setOf("premium"), purchasedProducts())
    }
}
