package app.jaldetia.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): starts the stand-in server, launches the launcher activity under
 * Robolectric, lets the main looper run, and prints the screen that shows after the splash (the
 * home screen of HomeActivity) with its visible texts. (Robolectric's native graphics do not run on
 * this machine, so no picture is taken.)
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {
    @Test
    fun start() {
        openHome()
        println("Screen: " + activity.javaClass.simpleName + " / " + screen()?.javaClass?.simpleName)
        texts().forEach(::println)
    }
}
