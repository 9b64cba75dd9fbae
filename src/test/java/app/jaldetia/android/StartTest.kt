package app.jaldetia.android

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.Fragment
import app.homescreen.ErrorFragment
import app.homescreen.HomeFragment
import app.homescreen.LoginFragment
import app.homescreen.SplashFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.ui.activities.MainActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.c
import com.appmysite.baselibrary.utils.AMSFontUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StubServer
    private var controller: ActivityController<MainActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    @Before
    fun startServer() {
        server = StubServer()
        ApiInventory.DEFAULT_BASE_URL_V2 = server.url
        ApiInventory.BASE_URL_V2 = server.url + "/v2"
    }

    @After
    fun stopServer() {
        controller?.pause()?.stop()?.destroy()
        server.close()
        c.setOwnedPurchases(emptyList())
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    /** Runs the main looper, a little at a time, until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    private fun goOffline() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    @Test
    fun launcherStartsWithTheSplash() {
        val activity = launch()
        assertTrue(activity.screen() is SplashFragment)
    }

    @Test
    fun splashLoadsStoresAndAppliesTheServersData() {
        val activity = launch()
        awaitUntil { activity.screen() !is SplashFragment }

        assertEquals(listOf("/v2/init", "/v2/settings"), server.requests.filter { !it.startsWith("/fonts/") })
        assertEquals(server.url + "/v1", ApiInventory.BASE_URL_V1)
        assertEquals(server.url + "/v1", ApiData.getInstance().getDefaultData(app).api_v1_baseurl)
        assertEquals("woocommerce_currency", ApiData.getInstance().getSettingsData(app)!![0].id)
        assertTrue(server.requests.contains("/fonts/DejaVuSans-ExtraLight.ttf"))
        assertTrue(AMSFontUtils.currentHeadingTypeface != null)
    }

    @Test
    fun guestBrowsingOpensHomeAndLoginFirstOpensLogin() {
        val guest = launch()
        awaitUntil { guest.screen() !is SplashFragment }
        assertTrue(guest.screen() is HomeFragment)
        controller!!.pause().stop().destroy()

        server.defaultData.getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("is_login_first_screen", 1)
        val member = launch()
        awaitUntil { member.screen() !is SplashFragment }
        assertTrue(member.screen() is LoginFragment)
    }

    @Test
    fun offlineStartUsesTheStoredCopy() {
        ApiData.getInstance().setDefaultData(app, server.defaultData.toString())
        goOffline()
        val activity = launch()
        awaitUntil { activity.screen() !is SplashFragment }
        assertTrue(activity.screen() is HomeFragment)
        assertTrue(server.requests.none { it == "/v2/init" || it == "/api/default" })
    }

    @Test
    fun offlineStartWithNothingStoredShowsTheErrorScreen() {
        goOffline()
        val activity = launch()
        awaitUntil { activity.screen() !is SplashFragment }
        assertTrue(activity.screen() is ErrorFragment)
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
