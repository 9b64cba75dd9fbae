package billing

import android.app.AlertDialog
import android.content.Context

/** Shows a purchase problem to the user: a dialog with the given title and message. */
class PurchaseAlertHandler(private val context: Context) : (String, String) -> Unit {
    override fun invoke(title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
