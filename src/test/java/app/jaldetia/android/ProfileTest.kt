/*
 * Covers the signed-in profile and settings screens: profile edits saved on the server, account
 * deletion, appearance, password change, the getting-started screen after sign-out, the terms web
 * view and a right-to-left language. State is checked in three places: the fake server's user
 * records and tokens, the app's shared preferences, and the activity or screen now shown. The
 * signedIn helper signs in through the profile icon, then opens a header screen by its icon name.
 */
package app.jaldetia.android

import android.content.Context
import android.content.Intent
import android.view.View
import app.homescreen.ChangePasswordFragment
import app.homescreen.EditProfileFragment
import app.homescreen.GettingStartedFragment
import app.homescreen.HomeScreenFragment
import app.homescreen.LoginFragment
import app.homescreen.ProfileFragment
import app.homescreen.SettingsFragment
import app.homescreen.TermsWebViewFragment
import app.jaldetia.android.ui.activities.AuthActivity
import app.jaldetia.android.ui.activities.HomeActivity
import app.utils.ColorHelper
import com.appmysite.baselibrary.utils.AMSColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    /**
     * Login state, theme and language are all read back from this preferences file.
     */
    private fun prefs() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** Opens home, signs in through the profile icon's sign-in gate, then opens [screen] from the header. */
    private fun signedIn(user: String, password: String, screen: String) {
        openHome()
        tap(server.url + "/media/icons/profile.png")
        signIn(user, password)
        awaitUntil { screen() is HomeScreenFragment }
        // The screen argument names the header icon's image, so "settings" opens the settings
        // icon's target.
        tap(server.url + "/media/icons/$screen.png")
    }

    @Test
    fun theProfileShowsTheServersNameAndAnEditIsKeptOnTheServer() {
        signedIn("ana", "linen-42", "profile")
        awaitUntil { screen() is ProfileFragment && texts().containsAll(listOf("Ana Silva", "ana@example.com")) }

        tap("Edit profile")
        awaitUntil { screen() is EditProfileFragment }
        type("Email", "ben@example.com")
        tap("Save")
        // Saving an email that another account already uses is refused with the server's message,
        // and the stored email stays unchanged.
        awaitUntil { toast() == "An account is already registered with ben@example.com." }
        assertEquals("ana@example.com", server.user("ana")!!["email"].asString)

        type("First name", "Anna")
        type("Email", "anna@example.com")
        tap("Save")
        // Changing first name and email together updates the shown full name and both server
        // fields.
        awaitUntil { screen() is ProfileFragment && texts().containsAll(listOf("Anna Silva", "anna@example.com")) }
        assertEquals("Changes saved successfully", toast())
        assertEquals("Anna", server.user("ana")!!["first_name"].asString)
        assertEquals("anna@example.com", server.user("ana")!!["email"].asString)
    }

    @Test
    fun deletingTheAccountRemovesTheUserAndEndsTheSession() {
        signedIn("ben", "canvas-7", "settings")
        tap("Delete account")
        tap("Delete")
        awaitUntil { activity is AuthActivity }
        // Deletion removes the user and every token on the server, and clears the login flag and
        // stored login data locally.
        assertNull(server.user("ben"))
        assertTrue(server.tokens.isEmpty())
        assertFalse(prefs().getBoolean("isLoggedIn", false))
        assertFalse(prefs().contains("login_data"))
    }

    @Test
    fun eachAppearanceIsStoredReadBackAndApplied() {
        openHome()
        tap(server.url + "/media/icons/settings.png")
        tap("Appearance")
        awaitUntil { texts().contains("Default ✓") }
        // Each appearance maps to a stored api_theme value and a colour mode: Dark stores "1" for
        // dark, Light stores "0" for light, and Default resolves to light here.
        for ((title, stored, mode) in listOf(
            Triple("Dark", "1", AMSColorUtils.ColorMode.DARK),
            Triple("Light", "0", AMSColorUtils.ColorMode.LIGHT),
            Triple("Default", "", AMSColorUtils.ColorMode.LIGHT)
        )) {
            tap(title)
            awaitUntil { screen() is SettingsFragment }
            assertEquals(stored, prefs().getString("api_theme", null))
            assertEquals(mode, ColorHelper.getColorMode(app))
            tap("Appearance")
            // Reopening Appearance after each choice checks that the tick follows the stored
            // choice.
            awaitUntil { texts().contains("$title ✓") }
        }
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedWithTheServersMessageAndTheRightOneChangesIt() {
        signedIn("ana", "linen-42", "settings")
        tap("Change password")
        awaitUntil { screen() is ChangePasswordFragment }
        type("Current password", "linen-24")
        type("New password", "silk-8")
        tap("Change password")
        // A wrong current password keeps the change screen open with the server's message and
        // leaves the stored password alone.
        awaitUntil { toast() == "The current password is incorrect." }
        assertTrue(screen() is ChangePasswordFragment)
        assertEquals("linen-42", server.user("ana")!!["password"].asString)

        // Only the current password is retyped; the new one typed earlier is still in its field.
        type("Current password", "linen-42")
        tap("Change password")
        awaitUntil { screen() is SettingsFragment }
        assertEquals("Successful", toast())
        assertEquals("silk-8", server.user("ana")!!["password"].asString)
    }

    @Test
    fun gettingStartedContinueOpensTheSignInPageAndSkipGoesThroughTheSplashHome() {
        signedIn("ana", "linen-42", "settings")
        tap("Sign out")
        awaitUntil { activity is AuthActivity && screen() is GettingStartedFragment }

        tap("Continue")
        // Continue leaves the app: it starts a view intent to an outside sign-in page carrying the
        // device id.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith("https://portal.appbuilder.example/sign-in?deviceid="))

        tap("Skip")
        // Skip goes through the splash into home, and a section arrow label ending in › shows that
        // home has loaded.
        awaitUntil { activity is HomeActivity && texts().any { it.endsWith("›") } }
    }

    @Test
    fun theTermsPageLoadsItsUrlAndGoesBackByItsButtonAndTheBackKey() {
        openHome()
        tap(server.url + "/media/icons/settings.png")
        tap("Terms & conditions")
        awaitUntil { screen() is TermsWebViewFragment }
        val page = (screen() as TermsWebViewFragment).amsSimpleWebview.webView
        // Robolectric's WebView shadow records the last URL loaded, so the terms URL can be
        // checked without rendering.
        assertEquals(server.url + "/terms", shadowOf(page).lastLoadedUrl)
        tap("←")
        awaitUntil { screen() is SettingsFragment }

        tap("Terms & conditions")
        awaitUntil { screen() is TermsWebViewFragment }
        // The system back key returns to settings just as the page's own arrow did.
        back()
        awaitUntil { screen() is SettingsFragment }
    }

    @Test
    fun anRtlLanguageTurnsTheLayoutRightToLeftAndSignOutClearsTheSessionBackToEnglish() {
        signedIn("ana", "linen-42", "settings")
        // The home activity is kept so its window can still be checked after sign-out moves to
        // another activity.
        val home = activity
        tap("Language")
        tap("العربية")
        // Picking Arabic flips the layout to right-to-left at once and stores the locale code and
        // the language's display name.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.window.decorView.layoutDirection)
        assertEquals("ar", prefs().getString("local", null))
        assertEquals("العربية", prefs().getString("language", null))

        tap("Sign out")
        awaitUntil { activity is AuthActivity }
        assertFalse(prefs().getBoolean("isLoggedIn", false))
        assertFalse(prefs().contains("login_data"))
        // Sign-out resets the old home window to left-to-right and the default locale to English.
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.window.decorView.layoutDirection)
        assertEquals("en", Locale.getDefault().language)
    }
}
