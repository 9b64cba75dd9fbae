package app.homescreen

/**
 * The buttons of the splash's age sheet: kind 0 (confirm) asks Play to share the user's age, and
 * any other kind (decline) closes the app.
 */
class AgeSheetAction(private val fragment: SplashFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.checkAgeSignals() else fragment.requireActivity().finishAffinity()
    }
}
