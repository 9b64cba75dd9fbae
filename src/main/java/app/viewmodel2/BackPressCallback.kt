package app.viewmodel2

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.homescreen.PremiumPurchaseFragment

/** Takes the back presses of [fragment]; [kind] 10 closes the premium purchase screen as its close button does. */
class BackPressCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            10 -> (fragment as PremiumPurchaseFragment).handleCloseRequest()
        }
    }
}
