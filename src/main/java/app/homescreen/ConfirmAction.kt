package app.homescreen

/** The positive button of a settings dialog: [kind] 2 deletes the signed-in user's account. */
class ConfirmAction(private val fragment: SettingsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> fragment.deleteAccount()
        }
    }
}
