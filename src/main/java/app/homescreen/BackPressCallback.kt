package app.homescreen

import androidx.activity.OnBackPressedCallback

/**
 * Takes the back presses while enabled, so they do not close the screen; when disabled, back goes
 * on to the activity as usual.
 */
class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = Unit
}
