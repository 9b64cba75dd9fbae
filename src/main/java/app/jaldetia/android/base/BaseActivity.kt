/*
 * Gives activities shared behaviour: session clearing, a locale switcher driven by CMS preferences
 * and downloaded language models, and launch routing. Each lifecycle transition is logged through
 * SentryLogcatAdapter. onCreate loads adminToken from encrypted prefs, and onResume restyles the
 * window from the stored default data. onStart registers a fresh NetworkCallback and onStop
 * unregisters it, so the pair brackets every visible period. Subclasses supply initViews and
 * setupListeners.
 */
package app.jaldetia.android.base

import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.jaldetia.android.BaseApplication
import app.jaldetia.android.R
import app.jaldetia.android.network.API
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.models.customerLanguage.CustomerLanguageModel
import app.jaldetia.android.ui.activities.AuthActivity
import app.jaldetia.android.utility.NetworkMonitor
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import app.base.CoroutineUtils
import app.network.requests.BookmarkRepository
import app.utils.ColorHelper
import core.NetworkCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import styling.WindowStyler
import tasks.ClearSessionJob
import tasks.SyncDashboardJob

abstract class BaseActivity : AppCompatActivity(),
    NetworkMonitor.OnNetworkStatusChangeListener {
    /**
     * Recreated in each onStart, so onStop always unregisters the object that was registered for
     * the current start.
     */
    lateinit var networkCallback: NetworkCallback
    lateinit var connectivityManager: ConnectivityManager

    /**
     * Empty until onCreate reads admin_token. While it stays empty, updateAllAppsVisibility hides
     * the all-apps button.
     */
    var adminToken: String = ""
    abstract fun initViews()
    abstract fun setupListeners()

    /**
     * Removes twelve keys through CoroutineUtils, covering login, profile, cart, recently viewed,
     * locale and language, multisite and dashboard data. launchApp calls this before
     * applyLanguage("en"), so the language keys that applyLanguage writes come after the removal.
     */
    fun clearSessionData() {
        CoroutineUtils.removeKey(this, "isLoggedIn")
        CoroutineUtils.removeKey(this, "login_data")
        CoroutineUtils.removeKey(this, "user_profile_data")
        CoroutineUtils.removeKey(this, "cart_products")
        CoroutineUtils.removeKey(this, "recently_viewed_products")
        CoroutineUtils.removeKey(this, "local")
        CoroutineUtils.removeKey(this, "language")
        CoroutineUtils.removeKey(this, "multiSite")
        CoroutineUtils.removeKey(this, "multisite_selected")
        CoroutineUtils.removeKey(this, "selected_language_code")
        CoroutineUtils.removeKey(this, "selected_language_name")
        CoroutineUtils.removeKey(this, "dashboard_data")
    }

    fun updateAllAppsVisibility(imgAllApps: AMSFloatingView) {
        // Show the allApps button only in demo builds (not Appetize) when logged in with an admin token
        if (API.IS_DEMO && !API.APPETIZE_BUILD) {
            // All three must hold for the button to show: a demo build, not an Appetize build, and
            // a logged-in user with a non-empty adminToken. Every other case uses GONE rather than
            // INVISIBLE, so the button takes no layout space.
            val shouldShow = BookmarkRepository.isLoggedIn(this@BaseActivity) && !adminToken.isEmpty()

            if (shouldShow) {
                imgAllApps.setVisibility(View.VISIBLE)
            } else {
                // Hide the button
                imgAllApps.setVisibility(View.GONE)
            }
        } else {
            imgAllApps.setVisibility(View.GONE)
        }

    }

    /**
     * When logged in, it starts background jobs, resets the session flag and stored session keys,
     * switches to English, and opens AuthActivity with from_app_launch set to false. Otherwise it
     * downloads the static language model named by R.string.appjson. The next step is then left to
     * the TargetFunctionDispatcher callback with index 6.
     */
    fun launchApp() {
        if (BookmarkRepository.isLoggedIn(this@BaseActivity)) {
            if (ColorHelper.syncOnLaunch) {
                // These scopes are not tied to the activity, so the jobs keep running after it
                // finishes. The code below does not wait for them, so it can run before the sync
                // or ClearSessionJob completes.
                CoroutineScope(Dispatchers.IO).launch { SyncDashboardJob(this@BaseActivity).run() }
            }

            CoroutineScope(Dispatchers.IO).launch { ClearSessionJob().run() }

            BookmarkRepository.sessionFlag = false
            clearSessionData()
            // applyLanguage acts only when default_data is stored, so on a device without it this
            // call changes nothing.
            applyLanguage("en");
            val i = Intent(
                this@BaseActivity,
                AuthActivity::class.java
            )
            val bundle = Bundle()
            bundle.putBoolean("from_app_launch", false)
            i.putExtras(bundle)
            startActivity(i)
        } else {
            val file = getString(R.string.appjson)
            AMSLanguageUtils.downloadLanguageStaticModel(file, app.callbacks.TargetFunctionDispatcher(this, 6))
        }
    }

    /**
     * Picks a locale and applies it to this activity, but only when CMS_SHARED_PREFERENCES holds
     * non-empty default_data; otherwise the method returns having done nothing. The chosen model
     * name is saved under "language" and the locale code under "local" in that same file. Once
     * default_data exists, a null languageCode throws at the !! below.
     */
    fun applyLanguage(languageCode: String?) {
        var languageCode = languageCode
        val cmsPreferences: SharedPreferences? = getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            MODE_PRIVATE
        )
        var localeCode = ""

        val languageModels = BookmarkRepository.getLanguageModels()
        // Retrieve SharedPreferences instance
        val sharedPreferences = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        var storedLanguage: String = sharedPreferences.getString("selected_language_name", "").toString()

        val dfData = cmsPreferences?.getString("default_data", "").toString()
        if (dfData.isNotEmpty()) {
            val defaultModel = ApiData.getInstance().getDefaultData(this)

            // Empty or "0" falls back to the default model's language up to its first underscore;
            // for example, "fr_CA" gives "fr". A null defaultModel yields the text "null".
            if (languageCode!!.isEmpty() || languageCode == "0") {
                languageCode =
                    defaultModel?.language.toString().split("_")[0]
            }


            // With no stored name, or one that no model has, the first model whose systemCode or
            // code prefix starts with languageCode wins, ignoring case. For example, "en" matches
            // "en_GB". A stored name takes the model of exactly that name.
            if (languageModels.none { it.name == storedLanguage }) {

                // Find a matching language model based on language code
                val matchingModels: MutableList<CustomerLanguageModel> = ArrayList()
                // Only the part of each code before its first underscore is compared. If
                // languageCode is empty because the default language is blank, startsWith("")
                // matches every model, so the first model in the list wins.
                for (model in languageModels) {
                    val systemCode =
                        model.systemCode.split("_")[0]
                    val code =
                        model.code.split("_")[0]

                    if (systemCode.startsWith(languageCode, ignoreCase = true) || code.startsWith(
                            languageCode, ignoreCase = true
                        )
                    ) {
                        matchingModels.add(model)
                    }
                }

                // Only the first match is used, so list order decides between, say, en_GB and
                // en_US when the code is "en".
                if (!matchingModels.isEmpty()) {
                    localeCode = matchingModels[0].systemCode
                    //remove dialect e.g. fi_DK
                    //convert fi_DK to fi only

                    if (localeCode.contains("_")) {
                        // The underscore check runs first; a hyphenated code such as "pt-BR"
                        // reaches the else branch and becomes "pt".
                        localeCode = localeCode.split("_")[0]
                    } else if (localeCode.contains("-")) {
                        localeCode = localeCode.split("-")[0]
                    }

                    // The matched model's name replaces storedLanguage. The saved "language" value
                    // is therefore a name, the same kind of value the none-check compares against.
                    storedLanguage = matchingModels[0].name
                    getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        MODE_PRIVATE
                    ).edit().putString(
                        "language",
                        storedLanguage
                    ).apply()
                } else {
                    getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        MODE_PRIVATE
                    ).edit().putString(
                        "language",
                        "English (UK)"
                    ).apply()
                    // With no match, the name falls back to "English (UK)" and the locale to "en".
                    // Whether a model of that name exists is not checked.
                    localeCode = "en"
                }
            } else {
                // Get language model for the selected language
                val languageModel = languageModels.first { it.name == storedLanguage }
                // Retrieve language code and set it
                localeCode = languageModel.systemCode
                //remove dialect e.g. fi_DK
                //convert fi_DK to fi only

                if (localeCode.contains("_")) {
                    // The model chosen by name gets the same dialect trimming as the matching
                    // branch before it is saved.
                    localeCode = localeCode.split("_")[0]
                } else if (localeCode.contains("-")) {
                    localeCode = localeCode.split("-")[0]
                }

                // Save the selected language to SharedPreferences
                getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    MODE_PRIVATE
                ).edit().putString(
                    "language",
                    storedLanguage.toString()
                ).apply()
            }


            // Save the local language code
            getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                MODE_PRIVATE
            ).edit().putString(
                "local",
                localeCode
            ).apply()

            // Apply locale
            val myLocale = Locale(localeCode)



            // Only the layout direction is set on this configuration before it is written back
            // with the current display metrics. The language itself reaches the rest of the
            // process through Locale.setDefault.
            val res = this.resources
            val dm = res.displayMetrics
            val config = res.configuration


            // Set locale
            Locale.setDefault(myLocale)


            // Update RTL layout direction
            config.setLayoutDirection(myLocale)

            // Update configuration
            res.updateConfiguration(config, dm)


            // Update RTL layout direction
            if ((config.layoutDirection == View.LAYOUT_DIRECTION_RTL)) {
                // The decor view and AMSColorUtils both follow the direction the configuration now
                // reports; for example, an Arabic or Hebrew locale gives RTL and anything else
                // LTR.
                this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                AMSColorUtils.setRTL(true)
            } else {
                this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                AMSColorUtils.setRTL(false)
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing token is stored as an empty string rather than null, which keeps the all-apps
        // button hidden.
        if (adminToken.isEmpty()) {
            val app = this.application as BaseApplication
            adminToken = app.encryptedSharedPrefs.getString("admin_token", "") ?: ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e(this.javaClass.name, "DESTROYED")
    }

    /**
     * onPause and onStop are final, so subclasses cannot skip their logging or the unregister step
     * in onStop.
     */
    final override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.e(this.javaClass.name, "PAUSED")
    }

    override fun onResume() {
        super.onResume()
        SentryLogcatAdapter.e(this.javaClass.name, "RESUMED")
        // Styling is reapplied on every resume from the stored default data, so changes saved
        // while another screen was on top appear here.
        WindowStyler.applyStyle(
            this.window, ApiData.getInstance().getDefaultData(
                this
            )
        )
    }

    override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e(this.javaClass.name, "STARTED")
        // Initialize Network Monitor
        connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new callback is registered on every start. onStop must unregister it, or callbacks
        // pile up and network events keep reaching a stopped activity.
        networkCallback = NetworkCallback(this)

        val request = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    final override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e(this.javaClass.name, "STOPPED")
        // Unregister network monitor
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
