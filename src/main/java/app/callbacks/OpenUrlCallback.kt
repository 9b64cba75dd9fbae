package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens [url] for [fragment]. Mode 1 opens it outside the app, in the browser; no other mode is
 * used.
 */
class OpenUrlCallback(private val mode: Int, private val fragment: Fragment, private val url: String) : () -> Unit {
    override fun invoke() {
        if (mode == 1) {
            try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: ActivityNotFoundException) {
                // No browser on the device: nothing opens.
            }
        }
    }
}
