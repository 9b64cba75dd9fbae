/*
 * Runs the app's launch sequence behind the splash screen: it reads stored credentials, fetches
 * init or default configuration through the view model, and stores the result in ApiData and the
 * ApiInventory and API globals. It then loads custom fonts, shows active app-open ads and routes
 * to consent, login or home. Control passes through LiveData observers and main-thread Handler
 * posts, so most steps run as callbacks rather than in one sequence. Without network, cached
 * default data is used, held in pendingNavigation until the age-signals check reports back. Every
 * route except the error screen goes through navigateTo, whose navigated flag and container
 * identity check stop repeated or stale calls from committing.
 */
package app.homescreen

import agesignals.AgeSignalsHelper
import agesignals.AgeSignalsScenario
import agesignals.AgeSignalsUnavailable
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.jaldetia.android.BaseApplication
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentSplashBinding
import app.jaldetia.android.network.API
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.network.models.defaultData.ApiVersionInfo
import app.jaldetia.android.network.models.defaultData.AppMonetizationDataItem
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.android.play.agesignals.AgeSignalsAccessRequest
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.Gson
import fonts.DynamicFontManagerV2
import fragments.DefaultErrorFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.requests.InitRepository
import app.utils.AppSettings2
import app.utils.ColorHelper
import utils.showErrorMessage
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel.PendingActionViewModel

class SplashFragment : BaseBindingFragment<DashboardViewModel, FragmentSplashBinding, InitRepository>() {
    var defaultData: DefaultData? = null
    /**
     * A deferred step that onResult in checkAgeSignals, or the intent-sender result, runs at most
     * once and then clears.
     */
    var pendingNavigation: (() -> Unit)? = null
    /**
     * Set by the first committed navigation so that later delayed posts do nothing; the consent
     * form's onAccept resets it so the route after consent can commit.
     */
    private var navigated = false
    private var ageSignalsPending = false
    /**
     * Makes checkAgeSignals run its body once per fragment instance, however often it is called.
     */
    private var ageSignalsStarted = false
    val notAppetizeBuild = !API.APPETIZE_BUILD
    /**
     * Scoped to this fragment by viewModels(), so it is separate from any activity-level instance.
     */
    val pendingActionViewModel: PendingActionViewModel by viewModels()
    /** The age gate's state, as StartupCallback's age-gate branch records it. */
    var isCheckingAgeGate = false
    var isAgeGateRequired = false

    /** Set when DefaultDataCallback's branch 1 hands the data on. */
    var isDataProcessed = false

    /** Play's in-app update check is made outside Appetize builds. */
    val isVersionCheckEnabled = notAppetizeBuild

    /** The data that waits for the update check's answer. */
    var pendingDefaultData: DefaultData? = null
    /**
     * Registered while the fragment is constructed, as the result API requires. The callback
     * clears the pending flag and always drops pendingNavigation, but runs it only when the result
     * is RESULT_OK.
     */
    private val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        ageSignalsPending = false
        if (result.resultCode == Activity.RESULT_OK) {
            pendingNavigation?.invoke()
        }
        pendingNavigation = null
    }
    /**
     * The fragment parameter is the target screen. The from parameter is the fragment that must
     * still fill R.id.container; the consent flow passes the consent fragment here.
     */
    private fun navigateTo(fragment: BaseBindingFragment<*, *, *>, from: Fragment = this) {
        val activity = requireActivity()
        val fragmentManager = activity.supportFragmentManager

        fun navigate() {
            // A finishing, destroyed or recreating activity gets no commit; the call just ends.
            if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                return
            }
            // A commit is never made after state is saved, even though the commit below allows
            // state loss: the navigation waits until the activity is back in front.
            if (fragmentManager.isStateSaved) {
                // withResumed suspends until the activity is RESUMED and then reruns navigate, so
                // every other check is made again with fresh state.
                activity.lifecycleScope.launch { activity.withResumed { navigate() } }
                return
            }
            // Identity check: a delayed or stale callback only navigates while this splash (or the
            // consent form it opened) still occupies the container. If another screen has already
            // replaced it, the call does nothing.
            if (fragmentManager.findFragmentById(R.id.container) !== from) {
                return
            }
            if (navigated) {
                return
            }
            // Set before the commit so that a second call queued in the meantime stops at the
            // check above.
            navigated = true
            // addToBackStack(null) keeps the replaced splash or consent fragment on the back
            // stack, so Back returns to it.
            fragmentManager.commit(allowStateLoss = true) {
                replace(R.id.container, fragment)
                addToBackStack(null)
            }
        }

        // Ensure navigation happens on the main thread
        Handler(Looper.getMainLooper()).post {
            navigate()
        }
    }
    /**
     * With network, it requests /api/default on DEFAULT_BASE_URL_V2, and each emitted value goes
     * to onDefaultDataLoaded. Without network, it uses the stored default data directly.
     */
    fun fetchDefaultData() {
        var isWishlistEnabled = true
        val context = requireContext()
        if (isNetworkAvailable(context, this)) {
            val apiUrl = "${ApiInventory.DEFAULT_BASE_URL_V2}/api/default"
            viewModel.fetchDefaultData(apiUrl)
            // The observer is bound to viewLifecycleOwner, so emissions stop when the view is
            // destroyed.
            viewModel.defaultDataLiveData.observe(viewLifecycleOwner) { data ->
                onDefaultDataLoaded(data)
            }
            return
        }
        try {
            val apiData = ApiData.getInstance()
            val context = requireContext()
            val defaultData = apiData.getDefaultData(context)
            // API v2 Status
            var isApiV2Enabled = defaultData.api_v2_status == 1
            // Wishlist example: detail flag 1 keeps true; detail 0 with listing 1 gives true;
            // detail 0 with listing null gives false.
            if (isApiV2Enabled) {
                if (defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page != 1) {
                    isWishlistEnabled = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                }
                AppSettings2.isWishlistEnabled = isWishlistEnabled
            }
            // Default Data
            pendingNavigation = {
                handleDefaultData(defaultData)
            }
            // The cached data reaches handleDefaultData only after the age check calls onResult,
            // so routing waits on that check.
            checkAgeSignals()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            // Any failure reading cached data shows DefaultErrorFragment, but only while the
            // fragment is still attached.
            if (isAdded()) {
                openFragment(DefaultErrorFragment())
            }
        }
    }
    private fun checkSessionAndRoute() {
        val sharedPref = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        val clientId = sharedPref.getString("client_id", "").toString()
        val clientSecret = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE

        ).getString("client_secret", "").toString()
        // Requires the key to be present and true, so a missing argument counts as not from skip.
        val cameFromSkip = arguments?.containsKey("from_skip") == true && arguments?.getBoolean("from_skip") == true
        if (API.IS_DEMO) {
            val sharedPref =
                (requireActivity().application as BaseApplication).encryptedSharedPrefs
            val adminToken = sharedPref.getString("admin_token", "")

            // In demo mode, an empty or null admin token sends the user to login unless they came
            // from skip.
            if ((adminToken == null || adminToken.isEmpty()) && !cameFromSkip) {
                if (isAdded()) {
                    // The 3000 ms delay is not cancelled; if the splash has been replaced by then,
                    // navigateTo's checks make the post do nothing.
                    Handler(Looper.getMainLooper()).postDelayed({ navigateTo(LoginFragment()) }, 3000)
                }
            } else {
                // StoreFragment is chosen only when both values are "0" or empty. For example, id
                // "0" with secret "abc" stores both in API and continues to initializeRoute.
                if ((clientId == "0" || clientId.isEmpty()) && (clientSecret == "0" || clientSecret.isEmpty())) {
                    if (isAdded()) {
                        Handler(Looper.getMainLooper()).postDelayed({ navigateTo(StoreFragment()) }, 3000)
                    }
                } else {
                    API.AMS_CLIENT_ID = clientId
                    API.AMS_CLIENT_SECRET = clientSecret
                    initializeRoute()
                }
            }
        } else {
            if ((clientId == "0" || clientId.isEmpty()) && (clientSecret == "0" || clientSecret.isEmpty())) {
                initializeRoute()
            } else {
                initializeRoute()
            }
        }
    }

    /**
     * The repository wraps an ApiInterface built by remoteDataSource.
     */
    override fun createRepository() = InitRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun getViewModelClass(): Class<DashboardViewModel> = DashboardViewModel::class.java
    fun onDefaultDataLoaded(data: DefaultData?) {
        if (data != null) {
            // Runs on the IO dispatcher in the view's lifecycle scope, so it is cancelled if the
            // view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                CryptoHelperV2.printConfigs(data, requireContext())
            }
            val json = Gson().toJson(data)
            // The configuration is saved as JSON before fonts and ads are handled, so the font
            // step below can read it back from ApiData.
            ApiData.getInstance().setDefaultData(requireContext(), json)
            ApiData.getInstance().setLanguageEnabled(null)
            ApiData.getInstance().setImageResources(data)
            // Gson parses a fresh object from the same JSON, and only that object is handed to
            // ColorHelper.
            val defaultData = Gson().fromJson(json, DefaultData::class.java)
            ColorHelper.applyColors(defaultData, requireContext())
            // ==================== DYNAMIC FONT INITIALIZATION ====================
            // Check for font URLs in AppSettings and download custom fonts if URLs are provided
            CommonUtils.showLogs("[DynamicFontManager]⚙️ === SplashFragment - Default data loaded, initializing fonts ===")
            
            // Simple safety timeout - if anything fails, proceed after 5 seconds
            val mainHandler = Handler(Looper.getMainLooper())
            // Fallback if the font service never calls back: advertisements are handled anyway
            // after 5000 ms, and a later callback goes no further.
            var timedOut = false
            val safetyTimeout = Runnable {
                CommonUtils.showLogs("[DynamicFontManager]⚠️ SAFETY TIMEOUT - Forcing proceed")
                // Font example: if fonts report back at 6 s, the timeout has already run
                // handleAdvertisements at 5 s, and the late callback only logs and returns.
                timedOut = true
                handleAdvertisements(data)
            }
            mainHandler.postDelayed(safetyTimeout, 5000)
            
            // Simple callback to continue after fonts
            val continueAfterFonts: () -> Unit = {
                CommonUtils.showLogs("[DynamicFontManager]Font check complete, proceeding")
                // Remove safety timeout since we're continuing normally
                mainHandler.removeCallbacks(safetyTimeout)
                if (!timedOut) handleAdvertisements(data)
            }
            
            // Get font service and context
            val fontService = DynamicFontManagerV2.getInstance(requireContext())
            val context = requireContext()
            CommonUtils.showLogs("[DynamicFontManager] ⚙️ === Settings Loaded - Checking for Font URLs ===")
            // Call the appropriate download method with URLs from settings
            try {
                val settingsData = ApiData.getInstance().getDefaultData(context)
                if (settingsData?.theme != null && settingsData.theme!!.base_style != null) {
                    val headingUrl = settingsData.theme!!.base_style!!.theme_heading_font_url
                    val paragraphUrl = settingsData.theme!!.base_style!!.theme_paragraph_font_url
                    
                    CommonUtils.showLogs("[DynamicFontManager] 🔍 Font URLs from settings:")
                    CommonUtils.showLogs("[DynamicFontManager]    Heading: ${headingUrl ?: "null"}")
                    CommonUtils.showLogs("[DynamicFontManager]    Paragraph: ${paragraphUrl ?: "null"}")
                    
                    // One non-empty URL is enough to start a download; both null or empty skips
                    // it.
                    val hasValidUrls = (!headingUrl.isNullOrEmpty()) || (!paragraphUrl.isNullOrEmpty())
                    
                    if (hasValidUrls) {
                        CommonUtils.showLogs("[DynamicFontManager] ✅ Font URLs found - setting URLs for download")
                        // continueAfterFonts is handed to the font service, so advertisements wait
                        // for that callback or the 5000 ms timeout, whichever comes first.
                        fontService.setFontUrls(headingUrl, paragraphUrl, continueAfterFonts)
                    } else {
                        CommonUtils.showLogs("[DynamicFontManager] ℹ️ No font URLs found in settings")
                        // No font URLs - proceed immediately
                        continueAfterFonts()
                    }
                } else {
                    CommonUtils.showLogs("[DynamicFontManager] ⚠️ No base_style found in settings")
                    // No settings - proceed immediately
                    continueAfterFonts()
                }
            } catch (e: Exception) {
                CommonUtils.showLogs("[DynamicFontManager] ❌ Error initializing fonts from settings: ${e.message}")
                // Simple fallback - proceed immediately
                continueAfterFonts()
            }
        } else {
            // Null data shows an error and stops the sequence; nothing is routed.
            val errorMessage = getString(R.string.somethingWentWrong)
            showErrorMessage(errorMessage)
        }
    }
    /** After Play's update check: the language set-up and the saved dashboard, then the launch goes on. */
    fun onVersionChecked(data: DefaultData?) = DefaultDataCallback(this, data, 0)()

    /**
     * Applies base URLs and the v2 switch globally before anything else reads them.
     * initializeRoute's URL choice and later network calls depend on these values.
     */
    private fun handleDefaultData(data: DefaultData?) {
        if (data != null) {
            // The update check comes first, then the language and the dashboard (onVersionChecked).
            val navigateToNextScreen: () -> Unit = {
                DefaultDataCallback(this, data, 2)()
            }

            ApiInventory.IS_BASE_V2_ENABLED = data.api_v2_status == 1
            ApiInventory.BASE_URL_V1 = data.api_v1_baseurl ?: ApiInventory.BASE_URL_V1
            ApiInventory.BASE_URL_V2 = data.api_v2_baseurl ?: ApiInventory.BASE_URL_V2
            API.HOME_URL = data.home_url.toString().replace("https://", "")


            if (data.api_version_info == null) {
                // Filled before saving so the stored JSON always carries an api_version_info
                // object.
                data.api_version_info = ApiVersionInfo()
            }

            val settings = ApiData.getInstance()
            settings.setDefaultData(requireContext(), Gson().toJson(data))
            // Only service 5 or 6 with API v2 enabled loads the dashboard first; every other case
            // moves on at once.
            if (data.service == 5 || data.service == 6) {
                if (AppSettings2.isApiV2Enabled(requireContext())) {
                    viewModel.loadDashboard(data.api_version_info?.api_ams_wc_get_all_settings?.apiUrl!!)
                } else {
                    navigateToNextScreen()
                }
            } else {
                navigateToNextScreen()
            }
            requireActivity().runOnUiThread {
                // The observer is added on the UI thread, and every value dashboardLiveData emits
                // calls navigateToNextScreen.
                viewModel.dashboardLiveData.observe(viewLifecycleOwner) {
                    navigateToNextScreen()
                }
            }
        } else {
            val forceUpdateErrorMessage = getString(R.string.somethingWentWrong)
            showErrorMessage(forceUpdateErrorMessage)
        }
    }
    /**
     * Shows ads one after another by index; each ad's completion callback starts the next. For two
     * ads: index 0 shows, then index 1, and since 1 equals size - 1 its callback calls
     * proceedAfterAds. The list must not be empty.
     */
    private fun showAppOpenAds(index: Int, ads: ArrayList<AppMonetizationDataItem>, data: DefaultData) {
        if (isAdded && !isDetached) {
            requireActivity().runOnUiThread {
                AdsManager.showAppOpenAd(requireActivity(), ads[index]) {
                    if (index == ads.size - 1) {
                        proceedAfterAds(data)
                    } else {
                        showAppOpenAds(index + 1, ads, data)
                    }
                }
            }
        } else if (index == ads.size - 1) {
            proceedAfterAds(data)
        } else {
            showAppOpenAds(index + 1, ads, data)
        }
    }
    private fun handleAdvertisements(data: DefaultData?) {
        val json = Gson().toJson(data)
        if (data != null) {
            if (json != null) {
                val monetizationData = data.theme?.app_monetization?.app_monetization_data
                if (monetizationData != null && !monetizationData.isEmpty()) {
                    ApiData.getInstance().setAdvertisementsData(requireContext(), monetizationData)
                    // Only active app-open ads are shown on the splash screen
                    val appOpenAds = ArrayList<AppMonetizationDataItem>()
                    for (item in monetizationData) {
                        // The status match ignores case, so "Active" counts; the type must be
                        // exactly "app_open".
                        if (item.ad_status.equals("active", ignoreCase = true) && item.type == "app_open") {
                            appOpenAds.add(item)
                        }
                    }
                    if (appOpenAds.isNotEmpty()) {
                        showAppOpenAds(0, appOpenAds, data)
                    } else {
                        proceedAfterAds(data)
                    }
                } else {
                    // With no monetization entries, previously stored advertisement data is
                    // cleared before moving on.
                    ApiData.getInstance().removeAdvertisementsData(requireContext())
                    proceedAfterAds(data)
                }
            } else {
                val errorMessage = getString(R.string.somethingWentWrong)
                showErrorMessage(errorMessage)
            }
        } else {
            val errorMessage = getString(R.string.somethingWentWrong)
            showErrorMessage(errorMessage)
        }
    }
    private fun proceedAfterAds(data: DefaultData) {
        // Posted, so routing starts after the current callback, such as an ad's completion, has
        // returned.
        Handler(Looper.getMainLooper()).post {
            routeFromSplash(data)
        }
    }
    private fun routeFromSplash(data: DefaultData) {
        val consentFeature = data.theme?.subscription_add_ons?.consent_form_feature
        val consentData = consentFeature?.data
        val showConsentForm = if (consentFeature != null && consentData != null &&
            consentFeature.status == 1 && consentData.form_bool == 1
        ) {
            // Consent example: with status 1 and form_bool 1, a null prompt flag counts as 1 and
            // the form shows. With the flag 0, it shows only while the stored "consentData"
            // boolean is false.
            if ((consentData.prompt_consent_form_on_app_launch ?: 1) == 1) {
                true
            } else {
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("consentData", false) == false
            }
        } else {
            false
        }
        if (showConsentForm) {
            // onAccept clears navigated, which this navigation just set, and passes the consent
            // fragment as from. Without both, navigateTo would reject the next route.
            navigateTo(ConsentFragment().also { consent -> consent.onAccept = { navigated = false; routeAfterConsent(data, consent) } })
            return
        }
        routeAfterConsent(data)
    }
    /**
     * The from parameter is forwarded to navigateTo so that the identity check matches whichever
     * fragment currently holds the container.
     */
    private fun routeAfterConsent(data: DefaultData, from: Fragment = this) {
        // Login is required first when it is the first screen or guest browsing is off
        if (data.theme?.app_settings?.general_settings?.is_login_first_screen == 1 ||
            data.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0
        ) {
            val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
            // Login example: is_login_first_screen 1, not logged in, disable flag missing and
            // store_authorization null leads to login, because null is not 0.
            if (isLoggedIn == false) {
                val isLoginDisabled =
                    data.theme?.app_settings?.general_settings?.disable_login_signup_module == 1
                // Login is forced only when the login module is not disabled (a missing flag
                // leaves it on) and store_authorization is not 0.
                if (!isLoginDisabled && data.store_authorization != 0) {
                    navigateTo(LoginFragment(), from)
                    return
                }
            }
        }
        // Home opens 1000 ms later, through the same guarded navigateTo.
        Handler(Looper.getMainLooper()).postDelayed({ navigateTo(HomeFragment(), from) }, 1000)
    }
    private fun initializeRoute() {
        if (API.isPushNotificationEnable() == 1) {
            try {
                // The topic is the package name plus "-android", for example "p.q" gives
                // "p.q-android"; a failure is only printed and launch continues.
                val topic = requireActivity().applicationContext.packageName + "-android"
                Firebase.messaging.subscribeToTopic(topic)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (AppSettings2.isApiV2Enabled(requireContext())) {
            // The init endpoint depends on the product type and, for WordPress stores, the environment
            val url = when (API.appProductType.lowercase()) {
                "shopify" -> ApiInventory.BASE_URL_V2 + "/init"
                "woocommerce", "wordpress" -> when (API.AMS_ENVIRONMENT) {
                    "dev" -> if (ApiInventory.IS_BASE_V2_ENABLED) {
                        "https://dev.v2.wordpress.api.appbuilder.example/api/init"
                    } else {
                        "https://dev.wordpress.api.appbuilder.example/api/wc/init"
                    }
                    "test" -> if (ApiInventory.IS_BASE_V2_ENABLED) {
                        "https://test.v2.wordpress.api.appbuilder.example/api/init"
                    } else {
                        "https://test.wordpress.api.appbuilder.example/api/wc/init"
                    }
                    "stage" -> if (ApiInventory.IS_BASE_V2_ENABLED) {
                        "https://stage.v2.wordpress.api.appbuilder.example/api/init"
                    } else {
                        "https://stage.wordpress.api.appbuilder.example/api/wc/init"
                    }
                    else -> if (ApiInventory.IS_BASE_V2_ENABLED) {
                        "https://v2.wordpress.api.appbuilder.example/api/init"
                    } else {
                        "https://wordpress.api.appbuilder.example/api/wc/init"
                    }
                }
                else -> ApiInventory.BASE_URL_V2 + "/init"
            }
            viewModel.fetchInitData(url)
            // Init results go straight to handleDefaultData, skipping the font and ad steps of
            // onDefaultDataLoaded.
            viewModel.initLiveData.observe(viewLifecycleOwner) { data ->
                handleDefaultData(data)
            }
        } else {
            try {
                // The offline flag comes from the stored default data. If reading it throws,
                // AppSettings2.canUseOfflineData decides instead.
                val offlineMode = ApiData.getInstance().getDefaultData(requireContext())
                    .theme?.app_settings?.general_settings?.enable_offline_mode
                if (offlineMode == 1) {
                    fetchDefaultData()
                } else if (isAdded) {
                    openFragment(DefaultErrorFragment())
                }
            } catch (e: Exception) {
                if (AppSettings2.canUseOfflineData(requireContext())) {
                    fetchDefaultData()
                } else if (isAdded) {
                    openFragment(DefaultErrorFragment())
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pendingActionViewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> { loading ->
        })
        // The whole launch sequence starts here, once the view exists, because later steps observe
        // with viewLifecycleOwner.
        checkSessionAndRoute()
    }


    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }
    fun checkAgeSignals() {
        // Stops if the fragment is detached, has no activity, or has already started this check.
        if (!isAdded || activity == null || ageSignalsStarted) return
        ageSignalsStarted = true

        val activity = requireActivity()
        // The argument is ignored; the callback clears the pending flag, runs the stored
        // navigation and drops it, so a second call runs nothing.
        val onResult: (Any?) -> Unit = {
            ageSignalsPending = false
            pendingNavigation?.invoke()
            pendingNavigation = null
        }

        // Test scenarios and Appetize builds skip the Play age check
        if (AgeSignalsHelper.scenario != AgeSignalsScenario.LIVE) {
            CommonUtils.showLogs("AgeSignalsHelper using test scenario=${AgeSignalsHelper.scenario}")
            val scenario = AgeSignalsHelper.scenario
            AgeSignalsHelper.scenario = scenario
            onResult(AgeSignalsUnavailable)
            return
        }
        if (API.APPETIZE_BUILD) {
            CommonUtils.showLogs("AgeSignalsHelper skipping Play Age Signals (appetize=${API.APPETIZE_BUILD})")
            onResult(AgeSignalsUnavailable)
            return
        }

        try {
            val manager =
                AgeSignalsManagerFactory.create(activity.applicationContext)
            val request =
                AgeSignalsAccessRequest.builder()
                    .setActivity(activity)
                    .build()

            // Both the access request and the signals check report back through onResult, on
            // success or failure, so the stored navigation runs whether or not signals are read.
            manager.requestAgeSignalsAccess(request)
                .addOnSuccessListener { response ->
                    // With access given, the signals are read; TaggedFunctionDispatcher 3 keeps
                    // their record and then goes on.
                    manager.checkAgeSignals(AgeSignalsRequest.builder().build())
                        .addOnSuccessListener { TaggedFunctionDispatcher(3, activity, onResult)(it) }
                        .addOnFailureListener { onResult(response) }
                }
                .addOnFailureListener {
                    onResult(AgeSignalsUnavailable)
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Exceptions thrown while building the manager or the request are also treated as
            // unavailable, and launch continues.
            onResult(AgeSignalsUnavailable)
        }
    }
    override fun onResume() {
        super.onResume()
        // The check is retried on resume only while ageSignalsPending is set and no fragment
        // tagged "age_signals_verification_sheet" is found, or the fragment is not added.
        if (ageSignalsPending) {
            if (!isAdded ||
                requireActivity()
                    .supportFragmentManager.findFragmentByTag("age_signals_verification_sheet") == null
            ) {
                checkAgeSignals()
            }
        }
    }
}
