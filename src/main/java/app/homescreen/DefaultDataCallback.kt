/*
 * Runs the splash startup steps once default data arrives, with classId choosing the step. Id 0
 * may start the async dashboard fetch and then settles the app language: it matches the stored or
 * default code against the customer language list, saves the result to CMS_SHARED_PREFERENCES,
 * checks the language download and posts applyLanguage to the main thread. With language disabled,
 * id 0 passes the data straight to onDefaultDataLoaded instead. Id 1 marks the data as processed
 * and loads it. Every other id runs the version check, which can keep the data in
 * pendingDefaultData and start an immediate Play update, or else hands the data to
 * onVersionChecked.
 */
package app.homescreen

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.callbacks.LanguageDownloadCallback
import app.jaldetia.android.network.API
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.models.customerLanguage.CustomerLanguageModel
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.ui.activities.MainActivity
import app.listeners.UpdateCheckFailureListener
import app.utils.AppSettings2
import app.network.requests.BookmarkRepository
import app.viewmodel.SplashViewModel as DashboardViewModel
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * data is nullable, but id 0 dereferences it with !!, so it must be non-null for that id; the
 * version check branch accepts null.
 */
class DefaultDataCallback(
    val fragment: SplashFragment,
    val data: DefaultData?,
    val classId: Int
) : Function0<Unit> {
    /**
     * Fixes classId at 0, the dashboard and language step, which is why data is non-null here.
     */
    constructor(data: DefaultData, fragment: SplashFragment) : this(
        fragment,
        data,
        0
    )

    override fun invoke() {
        when (classId) {
            0 -> {
                // Only service 4 or 5 qualifies for the dashboard fetch. It also needs a network
                // and a product type other than shopify, and the endpoint is still null when
                // api_version_info or its dashboard entry is missing.
                val dashboardEndpoint = if (data!!.service != 4 && data.service != 5) {
                    null
                } else {
                    val context = fragment.requireContext()
                    if (AppSettings2.isNetworkAvailable(context) && API.appProductType != "shopify") data.api_version_info?.api_ams_wc_get_async_dashboard else null
                }
                if (dashboardEndpoint != null) {
                    val vm = fragment.getViewModel() as DashboardViewModel
                    val apiPath = dashboardEndpoint.apiUrl
                    // launch returns at once, so the language steps below do not wait for the
                    // fetch; it is cancelled when the view model is cleared.
                    vm.viewModelScope.launch {
                        vm.getAsyncDashboard(apiPath)
                    }
                }
                // With language disabled, launch goes straight on with the data (onDefaultDataLoaded).
                if (ApiData.getInstance()
                        .isLanguageEnabled(fragment.requireContext())
                ) {
                    val customSharedPreferences = fragment.requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    // The Ref holders are handed to LanguageDownloadCallback, so it works on the
                    // same language code and not-found flag as this method.
                    val language = Ref.ObjectRef<String>()
                    language.element =
                        customSharedPreferences.getString("selected_language_code", "").toString()
                    val onDownloaded = StartupCallback(fragment, 3)
                    val languageWasNotFound = Ref.BooleanRef()
                    val customerLanguages = BookmarkRepository.getLanguageModels()
                    // The default is the part before the first underscore, so "en_US" gives "en";
                    // an empty part makes "en" the source language.
                    val defaultLanguage = data.language.toString()
                        .split("_").first()
                    val parsedDefault =
                        if (defaultLanguage.length == 0) "en" else defaultLanguage
                    AMSLanguageUtils.setSourceLanguage(parsedDefault)
                    // An empty or "0" stored code is replaced by the default's leading part; the
                    // "en" fallback above does not apply here.
                    if (language.element.isEmpty() || language.element == "0") {
                        language.element = data.language.toString().split("_").first()
                    }
                    val matchingLanguages = mutableListOf<CustomerLanguageModel>()
                    // A language matches when the part before the first underscore of its
                    // systemCode or its code equals the chosen code, ignoring case; chosen "fr"
                    // matches systemCode "fr_FR" or code "FR".
                    for (it in customerLanguages) {
                        val apiLang = it.systemCode.split("_").first()
                        val code = it.code.split("_").first()
                        if (apiLang.equals(language.element, ignoreCase = true) || code.equals(
                                language.element,
                                ignoreCase = true
                            )
                        ) {
                            matchingLanguages.add(it)
                        }
                    }
                    if (matchingLanguages.isNotEmpty()) {
                        // Only the first match counts. Its systemCode is cut at the first
                        // underscore, or with none at the first hyphen, so "pt_BR" and "pt-BR"
                        // both give "pt".
                        val systemCode = matchingLanguages.first().systemCode
                        language.element = systemCode.split("_").first()
                        if (systemCode.contains("_")) {
                            language.element = systemCode.split("_").first()
                        } else if (systemCode.contains("-")) {
                            language.element = systemCode.split("-").first()
                        }
                        val name = matchingLanguages.first().name
                        val customSharedPref = fragment.requireContext()
                            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        val editor = customSharedPref.edit()
                        editor.putString("language", name)
                        editor.apply()
                    } else {
                        // With no match the code falls back to "en" and the saved display name to
                        // "English".
                        language.element = "en"
                        val customSharedPref = fragment.requireContext()
                            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        val editor = customSharedPref.edit()
                        editor.putString("language", "English")
                        editor.apply()
                    }
                    // The resolved code is written back only when the theme enables language
                    // selection; otherwise selected_language_code keeps its old value.
                    if (data.theme?.app_settings?.general_settings?.enable_language_selection == 1) {
                        val prefs = fragment.requireContext()
                            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        val edit = prefs.edit()
                        edit.putString("selected_language_code", language.element)
                        edit.apply()
                    }
                    if (!languageWasNotFound.element) {
                        val context = fragment.requireContext()
                        // Offline, the download check is skipped and onDownloaded is invoked with
                        // true at once.
                        if (AppSettings2.isNetworkAvailable(context)) {
                            AMSLanguageUtils.isLanguageAlreadyDownloaded(
                                language.element,
                                LanguageDownloadCallback(
                                    fragment,
                                    onDownloaded,
                                    language,
                                    languageWasNotFound,
                                    3
                                )
                            )
                        } else {
                            onDownloaded.invoke(true)
                        }
                    } else {
                        onDownloaded.invoke(true)
                    }
                    // The posted lambda runs after this call returns and reads language.element
                    // then, so it sees any change made to the shared Ref in between. It is posted
                    // only if the host is a MainActivity and the fragment is added at this moment.
                    val currentActivity = fragment.requireActivity()
                    if (currentActivity is MainActivity && fragment.isAdded) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post { currentActivity.applyLanguage(language.element) }
                    }
                } else {
                    fragment.onDefaultDataLoaded(data)
                }
            }
            // Id 1 skips the dashboard and language steps and passes data on as it is, null
            // included.
            1 -> {
                // isDataProcessed is set before the data is processed.
                fragment.isDataProcessed = true
                fragment.onDefaultDataLoaded(data)
            }
            else -> {
                val splashFragment = fragment
                if (splashFragment.isVersionCheckEnabled) {
                    // Null data, or any missing link down to force_app_to_update_latest_version,
                    // continues without an update check.
                    if (data == null || data.theme == null || data.theme?.app_settings == null || data.theme?.app_settings?.general_settings == null || data.theme?.app_settings?.general_settings?.force_app_to_update_latest_version == null) {
                        splashFragment.onVersionChecked(data)
                    } else if (data.theme?.app_settings?.general_settings?.force_app_to_update_latest_version == 1) {
                            try {
                                // The data is stored before the check starts. When the immediate
                                // update flow is started, onVersionChecked is not called from this
                                // method.
                                splashFragment.pendingDefaultData = data
                                val appUpdateManager = AppUpdateManagerFactory.create(
                                    splashFragment.requireContext()
                                )
                                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                                // Both listeners attach to the appUpdateInfo Task and run when it
                                // completes. Neither runs inline here. An update that Play offers
                                // is forced on the user; without one the launch goes on.
                                appUpdateInfoTask.addOnSuccessListener { info ->
                                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                        appUpdateManager.startUpdateFlow(info, splashFragment.requireActivity(), AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                                    } else {
                                        splashFragment.onVersionChecked(data)
                                    }
                                }
                                // Task failures reach UpdateCheckFailureListener, built with 13,
                                // the fragment and the same data.
                                val onFailure = UpdateCheckFailureListener(
                                    13,
                                    splashFragment,
                                    data
                                )
                                appUpdateInfoTask.addOnFailureListener(onFailure)
                            } catch (e: Exception) {
                                // Catches exceptions thrown while building the manager or
                                // attaching the listeners; a failure of the task itself goes to
                                // the failure listener instead.
                                e.printStackTrace()
                            }
                        } else {
                        splashFragment.onVersionChecked(data)
                    }
                } else {
                    splashFragment.onVersionChecked(data)
                }
            }
        }
    }
}
