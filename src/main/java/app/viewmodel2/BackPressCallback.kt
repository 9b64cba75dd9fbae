package app.viewmodel2

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.homescreen.PremiumPurchaseFragment
import app.homescreen.TermsWebViewFragment

/**
 * Takes the back presses of [fragment]; [kind] 10 closes the premium purchase screen as its close
 * button does, 15 steps aside and lets the terms page go back as its back button does.
 */
class BackPressCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            10 -> (fragment as PremiumPurchaseFragment).handleCloseRequest()
            15 -> {
                isEnabled = false
                (fragment as TermsWebViewFragment).onBackPressClicked()
            }
        }
    }
}
