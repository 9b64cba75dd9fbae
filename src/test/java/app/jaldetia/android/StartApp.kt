package app.jaldetia.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.homescreen.SplashFragment
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.ui.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The start command (README): starts the stand-in server, launches the launcher activity under
 * Robolectric, lets the main looper run, and prints the screen that shows. (Robolectric's native
 * graphics do not run on this machine, so no picture is taken.)
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        StubServer().use { server ->
            ApiInventory.DEFAULT_BASE_URL_V2 = server.url
            ApiInventory.BASE_URL_V2 = server.url + "/v2"
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end &&
                activity.supportFragmentManager.findFragmentById(R.id.container) is SplashFragment
            ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val root = activity.window.decorView
            println("Screen: " + activity.supportFragmentManager.findFragmentById(R.id.container)?.javaClass?.simpleName)
            printTexts(root)
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
