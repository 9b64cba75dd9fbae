/*
 * Drives the sign-in screen as a user does. A wrong password, a blank field or a name already
 * registered is refused, while a right password or a free name stores the session and opens
 * HomeActivity. Each test first makes sign-in the app's first screen through the server's
 * settings, then checks the stored login flag, the access token, and the server's own users and
 * tokens.
 */
package app.jaldetia.android

import android.content.Context
import android.webkit.CookieManager
import app.homescreen.LoginFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    /**
     * Reads the logged-in flag from the app's private preferences, false when it was never
     * written.
     */
    private fun isLoggedIn() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)

    private fun token() = ApiData.getInstance().getLoginData(app).access_token

    /** Launches the app with sign-in as its first screen. */
    private fun openSignIn() {
        // Changed before launch so that the app starts with these settings.
        server.defaultData.getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("general_settings").addProperty("is_login_first_screen", 1)
        launch()
        awaitUntil { screen() is LoginFragment }
    }

    @Test
    fun signInWithAWrongPasswordShowsTheServersMessageAndWithTheRightOneStoresTheSessionAndOpensHome() {
        openSignIn()
        signIn("ana", "wrong")
        awaitUntil { toast() == "The password you entered for ana is incorrect." }
        assertTrue(screen() is LoginFragment)
        assertFalse(isLoggedIn())
        assertNull(token())

        // Signing in by email reaches the same user. The token the app stored is one the server
        // issued for that user, and the web cookie for the server carries it too.
        signIn("ana@example.com", "linen-42")
        awaitUntil { activity is HomeActivity }
        assertTrue(isLoggedIn())
        assertEquals("ana", server.tokens[token()]!!["username"].asString)
        assertTrue(CookieManager.getInstance().getCookie(server.url).contains("session=${token()}"))
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeAnythingIsSent() {
        openSignIn()
        type("User name or email", "ana")
        tap("Sign in")
        assertEquals("Please enter the password.", toast())
        // A blank name counts as empty: type replaces the field's text, and creating an account
        // checks the field as signing in does.
        type("User name or email", " ")
        type("Password", "linen-42")
        tap("Create account")
        assertEquals("Please enter your user name or email.", toast())
        // Lets any request already sent reach the server before checking that none went to the
        // API.
        idle()
        assertTrue(server.requests.none { it.startsWith("/v1/") })
    }

    @Test
    fun registeringATakenNameIsRefusedAndAFreeOneAddsTheUserAndSignsIn() {
        openSignIn()
        type("User name or email", "ben@example.com")
        type("Password", "tote-9")
        tap("Create account")
        awaitUntil { toast() == "An account is already registered with ben@example.com." }
        // The refusal comes without a register call, and the server still holds its two users.
        assertFalse(server.requests.contains("/v1/register"))
        assertEquals(2, server.users.size)

        // The password field keeps its text, so only the name changes for the second try.
        type("User name or email", "cleo@example.com")
        tap("Create account")
        awaitUntil { activity is HomeActivity }
        assertTrue(isLoggedIn())
        assertEquals(server.user("cleo@example.com"), server.tokens[token()])
        assertEquals("tote-9", server.user("cleo@example.com")!!["password"].asString)
    }
}
