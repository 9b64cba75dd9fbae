/*
 * Hosts the billing address form as Compose content inside a view-binding fragment, and sends the
 * entered address either to the user profile endpoint or into local storage. onViewCreated first
 * reads the navigation flags from the arguments, then loads cached defaults, settings, login data
 * and countries from ApiData, and only after that wires the title bar, the items observer and the
 * Compose content. updateUserProfile sends its request from the view model, and results come back
 * through the observed items LiveData. saveAddressAndNavigate stores the address locally and then
 * closes this screen or opens the next one. Both save methods read fields that only onViewCreated
 * fills in, so they must not run before it.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentBillingDetailsComposeBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.countries.CountryDataItem
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.login.LoginData
import app.jaldetia.android.network.models.settings.SettingsData
import app.jaldetia.android.network.models.userProfile.Billing
import app.jaldetia.android.network.models.userProfile.Shipping
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.ApiServiceContainer
import app.viewmodel.AddressFormViewModel
import app.viewmodel.SaveAddressJob
import app.viewmodel.ItemsViewModel
import app.viewmodel2.BaseBindingFragment
import app.viewmodel2.LambdaObserver
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import kotlinx.coroutines.launch

class BillingDetailsFragment : BaseBindingFragment<ItemsViewModel, FragmentBillingDetailsComposeBinding, ApiServiceContainer>() {
    /**
     * Assigned only in onViewCreated; any read before that throws
     * UninitializedPropertyAccessException, which includes updateUserProfile.
     */
    private lateinit var defaultData: DefaultData
    private var settingsData: SettingsData? = null
    /**
     * Null means no logged-in user, and then updateUserProfile does nothing at all.
     */
    private var loginData: LoginData? = null
    private var countries: ArrayList<CountryDataItem>? = null
    /**
     * These five flags stay false when the fragment has no arguments bundle; onViewCreated
     * overwrites them from it.
     */
    private var fromCartScreen = false
    private var hideBottomBar = false
    private var updateProfileInCheckout = false
    private var radioDefaultSelection = false
    private var isEditAddress = false
    /**
     * Scoped to the activity, so other fragments in the same activity see the billingSaved value
     * set here.
     */
    val checkoutViewModel: AddressFormViewModel by activityViewModels()
    /**
     * Theme colors are read once, when the fragment instance is constructed, not each time the
     * view is created.
     */
    private val backgroundColor: Color = AMSThemeColorUtils.getEPBackgroundColor()
    val borderColor: Color = AMSThemeColorUtils.getEPBorderColor()
    val primaryColor: Color = AMSThemeColorUtils.getEPPrimaryColor()
    @get:JvmName("getSecondaryColor") val secondaryColor: Color = AMSThemeColorUtils.getEPSecondaryColor()
    val cursorColor: Color = AMSThemeColorUtils.getCursorColor()
    val surfaceBackgroundColor: Color = AMSThemeColorUtils.getEPBackgroundColor()
    val lineColor: Color = AMSThemeColorUtils.getEPLineColor()
    val dropBackColor: Color = AMSThemeColorUtils.getEPDropBackColor()

    /**
     * showContent and showNoInternet set opposite visibilities, so exactly one of the two views is
     * shown.
     */
    override fun showContent() {
        getBinding().ivNoInternet.visibility = View.GONE
        getBinding().amsComposeView.visibility = View.VISIBLE
    }

    override fun showNoInternet() {
        getBinding().ivNoInternet.visibility = View.VISIBLE
        getBinding().amsComposeView.visibility = View.GONE
    }

    /**
     * This only ever hides the bottom bar; it never shows it again when the flag is false.
     */
    override fun hideBottomBarIfRequired() {
        if (hideBottomBar) {
            hideBottomNavigation(requireContext())
        }
    }

    /**
     * Without login data this returns silently. Otherwise it shows the progress bar, which nothing
     * in this method hides again, and launches the save job without waiting for it. The map always
     * holds "billing". It holds "shipping" only when shipping is disabled, and that shipping value
     * is built from the same form fields.
     */
    fun updateUserProfile(
        billing: Billing?,
        city: String?,
        state: String?,
        address1: String?,
        address2: String?,
        firstName: String?,
        lastName: String?,
        company: String?,
        country: String?,
        postCode: String?
    ) {
        // The property is copied into a local val so the null check smart-casts it.
        val loginData = this.loginData
        if (loginData != null) {
            getBinding().progressBar.visibility = View.VISIBLE
            val itemsViewModel = getViewModel() as ItemsViewModel
            // The double-bang throws NullPointerException if the default data carries no profile
            // URL.
            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            // The header value joins the type and the token with one space, so "Bearer" and "abc"
            // give "Bearer abc".
            val token = loginData.token_type + " " + loginData.access_token
            val map = HashMap<String, Any?>()
            map["billing"] = billing
            if (ApiData.getInstance().getIsShippingDisabled()) {
                map["shipping"] = Shipping(firstName, lastName, company, address1, address2, city, state, postCode, country)
            }
            // The profile update job runs in the view model's scope.
            itemsViewModel.viewModelScope.launch {
                SaveAddressJob(itemsViewModel, apiUrl, token, map).run()
            }
        }
    }

    /**
     * Billing is stored locally before any branch runs. Edit mode marks billing as saved and
     * removes this fragment. Otherwise, when shipping is disabled, the form fields are also stored
     * as shipping and CartAddressFragment opens. In every other case AddressFragment opens. Both
     * opened screens receive the from_cart_screen flag.
     */
    fun saveAddressAndNavigate(
        billing: Billing?,
        city: String?,
        state: String?,
        address1: String?,
        address2: String?,
        firstName: String?,
        lastName: String?,
        company: String?,
        country: String?,
        postCode: String?
    ) {
        ApiData.getInstance().storeLocalBillingData(requireContext(), billing)
        // Edit mode is checked first, so in edit mode no shipping data is stored even when
        // shipping is disabled.
        if (isEditAddress) {
            checkoutViewModel.billingSaved.value = true
            (requireActivity() as HomeActivity).removeFragment(this)
        } else if (ApiData.getInstance().getIsShippingDisabled()) {
            val shipping = Shipping(firstName, lastName, company, address1, address2, city, state, postCode, country)
            ApiData.getInstance().storeLocalShippingData(requireContext(), shipping)
            val fragment: Fragment = CartAddressFragment()
            val bundle = Bundle()
            bundle.putBoolean("from_cart_screen", fromCartScreen)
            fragment.arguments = bundle
            openFragment(fragment)
        } else {
            val fragment: Fragment = AddressFragment()
            val bundle = Bundle()
            bundle.putBoolean("from_cart_screen", fromCartScreen)
            fragment.arguments = bundle
            openFragment(fragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            fromCartScreen = arguments.getBoolean("from_cart_screen")
            // getBoolean returns false for missing keys, so the explicit default here behaves the
            // same as the other calls.
            hideBottomBar = arguments.getBoolean("hide_bottom_bar", false)
            updateProfileInCheckout = arguments.getBoolean("update_profile_in_checkout")
            radioDefaultSelection = arguments.getBoolean("radio_default_selection")
            isEditAddress = arguments.getBoolean("is_edit_address")
        }

        // The data is loaded before the Compose content is set, because that content is given this
        // fragment and can read these fields.
        setupScreen(requireContext())
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        val amsTitleBar = getBinding().amsTitleBar
        amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        amsTitleBar.setTitleBarStaticHeading(getString(R.string.billing_address))
        amsTitleBar.setTitleBarListener(BillingTitleBarListener(this))
        // Only the cast to ArrayList is checked at runtime; a different list type throws
        // ClassCastException, while the element type goes unchecked.
        @Suppress("UNCHECKED_CAST")
        countries = ApiData.getInstance().getAllCountries(requireContext()) as ArrayList<CountryDataItem>
        (getViewModel() as ItemsViewModel).items.observe(viewLifecycleOwner, LambdaObserver(BillingResponseHandler(this, 0), 2))
        // The billing form content is a prebuilt composable lambda.
        getBinding().amsComposeView.setContent(
            composableLambdaInstance(-812929287, true, BillingDetailsContent(this)) as (@Composable () -> Unit)
        )
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentBillingDetailsComposeBinding {
        return FragmentBillingDetailsComposeBinding.inflate(inflater, group, false)
    }

    override fun createRepository(): ApiServiceContainer {
        // The repository wraps an ApiInterface implementation built by the base class's remote
        // data source.
        return ApiServiceContainer(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    /**
     * This tells the base class which view model to create, and the casts in this fragment rely on
     * it.
     */
    override fun getViewModelClass(): Class<ItemsViewModel> {
        return ItemsViewModel::class.java
    }

}
