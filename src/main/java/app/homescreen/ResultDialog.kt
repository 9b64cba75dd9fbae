package app.homescreen

import android.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Shows the outcome of a profile or password change: an optional title, the message and one
 * button ("OK" when no text is given). After a success the button also closes the screen.
 */
internal fun showOutcomeDialog(
    fragment: Fragment,
    title: String?,
    message: String,
    buttonText: String?,
    isSuccess: Boolean
) {
    AlertDialog.Builder(fragment.requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonText ?: fragment.getString(android.R.string.ok)) { _, _ ->
            if (isSuccess && fragment.isAdded) fragment.parentFragmentManager.popBackStack()
        }
        .show()
}
