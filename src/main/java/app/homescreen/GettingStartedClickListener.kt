/*
 * Handles the two buttons on the getting-started screen, and the action is fixed at construction.
 * Action 0 builds a sign-in URL from the device's ANDROID_ID, the app keyword string and the
 * current time, then opens it through AppSettings2. Any other action configures AMS with client
 * credentials from shared preferences or the API defaults, shows the progress bar and navigates to
 * a SplashFragment flagged with from_skip.
 */
package app.homescreen

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.jaldetia.android.R
import app.jaldetia.android.network.API
import app.utils.AppSettings2
import io.sentry.android.core.SentryLogcatAdapter

// action 0 opens the sign-in page, any other value skips sign-in
class GettingStartedClickListener(
    private val fragment: GettingStartedFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // ANDROID_ID is read again on every click from the activity's content resolver.
                val deviceId =
                    Settings.Secure.getString(fragment.requireActivity().contentResolver, 
                        Settings.Secure.ANDROID_ID
                    )
                // Builds a URL such as CLIENT_PORTAL_URL +
                // "sign-in?deviceid=<id>&os=android&appType=<app_keyword>&currentMillis=<ms>";
                // currentMillis changes between clicks.
                val urlSignIn = "${API.CLIENT_PORTAL_URL}sign-in?deviceid=" +
                        deviceId + "&os=android&appType=" + fragment.getString(R.string.app_keyword) +
                        "&currentMillis=" + System.currentTimeMillis()

                SentryLogcatAdapter.e("ValueOfUrl",urlSignIn)

                AppSettings2.openUrl(fragment.requireContext(), urlSignIn)

            }

            else -> {
                val context = fragment.requireContext()
                val sharedPreferences = context.getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                // getString falls back to an empty string when the key is absent.
                val amsClientIdNew = sharedPreferences.getString(
                    "def_client_id",
                    ""
                ).toString()
                // The secret comes from a second lookup of the same preferences file.
                val amsClientSecretNew = fragment.requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString(
                    "def_client_secret",
                    ""
                ).toString()

                // Both stored values must be non-empty and not "0". Otherwise API.AMS_CLIENT_ID
                // and API.AMS_CLIENT_SECRET keep the values they already held, so a stored id with
                // an empty secret changes neither.
                if (amsClientIdNew != "" && amsClientIdNew != "0" && amsClientSecretNew != "" && amsClientSecretNew != "0") {
                    API.AMS_CLIENT_ID = amsClientIdNew
                    API.AMS_CLIENT_SECRET = amsClientSecretNew
                }
                // configureAms always runs, using whichever credentials are left after the check
                // above.
                AppSettings2.configureAms(
                    fragment.requireContext(),
                    API.AMS_CLIENT_ID,
                    API.AMS_CLIENT_SECRET,
                    fragment.getString(R.string.code_module_list)
                )
                // The progress bar is made visible just before navigation and is not hidden here.
                fragment.binding.progressBar.visibility = View.VISIBLE
                val splashFragment = SplashFragment()
                val bundle = Bundle()
                // The key string must match the one the receiving fragment reads from its
                // arguments.
                bundle.putBoolean("from_skip", true)
                splashFragment.arguments = bundle
                fragment.navigateTo(splashFragment)
            }
        }
    }
}
