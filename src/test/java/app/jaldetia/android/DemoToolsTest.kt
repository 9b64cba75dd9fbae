package app.jaldetia.android

import app.homescreen.ReviewListFragment
import app.jaldetia.android.network.API
import app.jaldetia.android.network.Resource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The maker's demo tools, which only demo builds reach (API.IS_DEMO); this build is not one, so the
 * "my apps" screen is opened here directly.
 */
@RunWith(RobolectricTestRunner::class)
class DemoToolsTest : AppTest() {
    @Test
    fun myAppsListsTheAppsOfTheDevicesAccountAndSignOutEndsTheDevicesSession() {
        server.devices[API.UDID] = server.user("ana")!!
        launch()
        val screen = ReviewListFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, screen).commitNow()
        awaitUntil { texts().containsAll(listOf("Jaldetia Shop", "Jaldetia Blog")) }

        tap("Sign out")
        awaitUntil { screen.viewModel._logoutLiveData.value != null }
        assertTrue(screen.viewModel._logoutLiveData.value is Resource.Success)
        assertTrue(server.devices.isEmpty())
    }
}
