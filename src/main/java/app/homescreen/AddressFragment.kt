/*
 * The checkout's shipping step: a Compose form, filled from the shared AddressFormViewModel, is
 * checked against shippingRequired and then saved. save always stores the address on the device. A
 * guest goes on at once; a signed-in user's address is sent by SaveAddressJob, and its answer
 * comes back through viewModel.items, observed in onViewCreated. A success stores the returned
 * profile and calls goOn, which either flags shippingSaved and closes this screen (edit) or opens
 * the address step. The form keeps its values in remembered states keyed by field name and turns
 * them into a Shipping through Gson.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentBillingDetailsComposeBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.userProfile.Shipping
import app.jaldetia.android.network.models.userProfile.UserProfileData
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.ApiServiceContainer
import app.network.requests.BookmarkRepository
import app.viewmodel.AddressFormViewModel
import app.viewmodel.SaveAddressJob
import app.viewmodel.ItemsViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch

/** The shipping fields that must be filled, in the order the address step checks them, with its messages. */
private val shippingRequired = listOf(
    "first_name" to R.string.please_enter_first_name, "last_name" to R.string.please_enter_last_name,
    "country" to R.string.please_select_shipping_country, "address_1" to R.string.please_enter_shipping_address,
    "city" to R.string.please_enter_shipping_city, "state" to R.string.please_select_shipping_state,
    "postcode" to R.string.please_enter_postcode
)

/**
 * The shipping address form, after the billing form at checkout or from the address step's edit:
 * filled with the shipping address kept so far, saved locally and, signed in, to the profile; then
 * back to the address step.
 */
class AddressFragment : BaseBindingFragment<ItemsViewModel, FragmentBillingDetailsComposeBinding, ApiServiceContainer>(),
    AMSTitleBarListener {
    /** The form's text colour, packed as Compose keeps colours (the Java content slots read it). */
    @JvmField val contentColor: Long = AMSThemeColorUtils.getEPPrimaryColor().value.toLong()

    // Scoped to the activity, so the address step, a different fragment, reads the same
    // shippingSaved flag and shipping fields that this form uses.
    val addressFormViewModel: AddressFormViewModel by activityViewModels()

    override fun getViewModelClass() = ItemsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBillingDetailsComposeBinding.inflate(inflater, container, false)

    override fun createRepository() = ApiServiceContainer(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.shipping_details))
        binding.amsTitleBar.setTitleBarListener(this)
        // Any answer ends the wait, so the progress bar shown by save is hidden whether the update
        // succeeded or failed.
        viewModel.items.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success<*> -> {
                    // Clearing the value means an observer that attaches later, such as after the
                    // view is recreated, gets null, which matches neither branch, instead of
                    // replaying this success and navigating again.
                    viewModel.items.value = null
                    // The cast throws if a success carries anything other than a UserProfileData.
                    ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(result.value as UserProfileData))
                    goOn()
                }
                is Resource.Failure -> showError(result)
            }
        }
        binding.amsComposeView.setContent { ShippingForm(this) }
    }

    /** Keeps [shipping] on this device and, signed in, in the user's profile; then goes on. */
    fun save(shipping: Shipping) {
        val context = requireContext()
        ApiData.getInstance().storeLocalShippingData(context, shipping)
        // The local copy is stored before this check, so guests and signed-in users both keep it;
        // a guest skips the server entirely.
        if (!BookmarkRepository.isLoggedIn(context)) return goOn()
        binding.progressBar.visibility = View.VISIBLE
        val login = ApiData.getInstance().getLoginData(context)
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
        // The header joins the login's token type and token with a space, so "Bearer" and "abc"
        // give "Bearer abc". Launching in lifecycleScope cancels the job if the fragment is
        // destroyed.
        lifecycleScope.launch { SaveAddressJob(viewModel, url, "${login.token_type} ${login.access_token}", hashMapOf<String, Any?>("shipping" to shipping)).run() }
    }

    /** An edit goes back to the address step, which shows the new address; else the address step opens. */
    private fun goOn() {
        // Missing arguments count as not editing, so the address step opens.
        if (arguments?.getBoolean("is_edit_address") == true) {
            addressFormViewModel.shippingSaved.value = true
            (requireActivity() as HomeActivity).removeFragment(this)
        } else {
            openFragment(CartAddressFragment().apply { arguments = bundleOf("from_cart_screen" to true) })
        }
    }
}

/** The colours of the shipping form's menus. */
class ShippingState(val menuBackgroundColor: Color)

/** A drop-down row showing [text]. */
fun shippingMenuItemText(text: String, state: ShippingState): @Composable RowScope.() -> Unit = { Text(text) }

@Composable
private fun ShippingForm(fragment: AddressFragment) {
    val context = LocalContext.current
    val form = fragment.addressFormViewModel
    // Countries are read once per composition and also handed to the view model.
    val countries = remember { ApiData.getInstance().getAllCountries(context).also { form.countries = it } }
    // mapOf keeps insertion order, so the fields appear in this order; null view-model values
    // start as empty text. Edits change only these states, not the view model.
    val values = remember {
        mapOf(
            "first_name" to form.shippingFirstName, "last_name" to form.shippingLastName, "company" to form.shippingCompany,
            "country" to form.shippingCountry, "address_1" to form.shippingAddress1, "address_2" to form.shippingAddress2,
            "city" to form.shippingCity, "state" to form.getShippingState(), "postcode" to form.shippingPostcode
        ).mapValues { mutableStateOf(it.value.orEmpty()) }
    }
    // contentColor holds the Color's packed bits as a Long; toULong restores the same bits, so the
    // colour comes back unchanged.
    val color = Color(fragment.contentColor.toULong())
    val colors = TextFieldDefaults.outlinedTextFieldColors(textColor = color, cursorColor = color)
    AddressForm(values.keys.toList(), values, countries, colors, ShippingState(AMSThemeColorUtils.getEPDropBackColor()), { key, text ->
        when (key) {
            "last_name" -> ShippingLastNameLabel(fragment, text)
            "address_1" -> ShippingAddressLabel(fragment, text)
            else -> ShippingFieldLabel(fragment, text)
        }
    }, ShippingFieldLabel(fragment, translated(R.string.save)), ShippingDropdownIcon(fragment)) {
        // A country name not found in the list gives no code, so "country" is blank below and the
        // select-country message shows.
        val address = addressOf(values, countries)
        // Only the first gap in shippingRequired order is reported: with city and postcode both
        // blank, only the city message appears. Company and address_2 are never required.
        val missing = shippingRequired.firstOrNull { address[it.first].isNullOrBlank() }
        if (missing != null) {
            Toast.makeText(context, missing.second, Toast.LENGTH_SHORT).show()
        } else {
            // The map's keys must match Shipping's field names, since Gson fills the object from
            // the JSON tree by name.
            fragment.save(Gson().fromJson(Gson().toJsonTree(address), Shipping::class.java))
        }
    }
}
