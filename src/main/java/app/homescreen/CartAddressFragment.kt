/*
 * Shows the billing and shipping addresses that checkout will use and gates the Continue button on
 * both being present. It starts with the addresses stored on this device, then, for a signed-in
 * user, loads the profile and hands the result to a ProfileCallbacks observer. The edit links open
 * each address form. Saved forms report back through the activity-scoped AddressFormViewModel's
 * billingSaved and shippingSaved observers. updateAddresses is the one place that sets the
 * readiness flags, the view model's addresses, both text blocks and the button's enabled state, so
 * every source of an address should go through it.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentCartAddressBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.userProfile.Billing
import app.jaldetia.android.network.models.userProfile.Shipping
import app.network.requests.BookmarkRepository
import app.network.requests.ProfileRepository
import app.viewmodel.AddressFormViewModel
import app.viewmodel.CheckoutProfileViewModel
import app.viewmodel.CheckoutProfileJob
import app.viewmodel.NavigationTask
import app.viewmodel2.BaseBindingFragment
import app.viewmodel2.LambdaObserver
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * The cart's address step: the billing and shipping addresses kept on this device, else the
 * signed-in user's profile's (ProfileCallbacks), each with its form; checked before checkout goes on
 * to the extra checkout fields (NavigationTask kind 4).
 */
class CartAddressFragment : BaseBindingFragment<CheckoutProfileViewModel, FragmentCartAddressBinding, ProfileRepository>(),
    AMSTitleBarListener {
    /** The address form, shared with the other screens of the activity; it holds the addresses shown. */
    val addressFormViewModel: AddressFormViewModel by activityViewModels()

    /** Whether the billing and the shipping address are complete enough to go on. */
    var isBillingReady = false
    var isShippingReady = false

    /** The signed-in user's profile addresses, where no address is kept on this device. */
    var billing: Billing? = null
    var shipping: Shipping? = null

    override fun getViewModelClass() = CheckoutProfileViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCartAddressBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.checkout))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.tvEditBilling.setOnClickListener {
            openFragment(BillingDetailsFragment().apply {
                // The billing form opens in edit mode only when the form view model already holds
                // a billing address. The shipping form always opens in edit mode.
                arguments = bundleOf("from_cart_screen" to true, "is_edit_address" to (addressFormViewModel.billing != null))
            })
        }
        binding.tvEditShipping.setOnClickListener {
            openFragment(AddressFragment().apply { arguments = bundleOf("from_cart_screen" to true, "is_edit_address" to true) })
        }
        // Passes the form view model's addresses as they are at click time, not this fragment's
        // billing and shipping fields.
        binding.btnContinue.setOnClickListener { NavigationTask(addressFormViewModel.billing, this, 4, addressFormViewModel.shipping)() }
        // The button's enabled state follows only this LiveData, which updateAddresses sets to
        // true when both addresses are non-null.
        addressFormViewModel.isAddressButtonEnabled.observe(viewLifecycleOwner) { binding.btnContinue.isEnabled = it }
        // These observers are tied to the view's lifecycle, so saved-form events stop reaching
        // this fragment once its view is destroyed.
        addressFormViewModel.billingSaved.observe(viewLifecycleOwner, LambdaObserver(ProfileCallbacks(this, 2), 2))
        addressFormViewModel.shippingSaved.observe(viewLifecycleOwner, LambdaObserver(ProfileCallbacks(this, 3), 3))
        // Either stored address may be null. That address then shows the "no address yet" text and
        // Continue stays disabled.
        updateAddresses(ApiData.getInstance().getLocalBillingData(context), ApiData.getInstance().getLocalShippingData(context))
        ProfileCallbacks(this, 0)(null)
        // Guests never fetch a profile, so only the addresses stored on the device can fill the
        // form.
        if (BookmarkRepository.isLoggedIn(context)) {
            viewModel.profileResult.observe(viewLifecycleOwner, LambdaObserver(ProfileCallbacks(this, 1), 1))
            val login = ApiData.getInstance().getLoginData(context)
            // A missing profile endpoint becomes an empty URL rather than skipping the fetch.
            val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
            // CheckoutProfileJob clears its result at once, so it runs only while the view observes.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The header is the token type and access token joined by a space, for example
                    // "Bearer abc123". The job restarts each time the view returns to STARTED.
                    CheckoutProfileJob(viewModel, url, "${login.token_type} ${login.access_token}").run()
                }
            }
        }
    }

    /** Shows the addresses that checkout goes on with; a missing one can be added with its form. */
    fun updateAddresses(billing: Billing?, shipping: Shipping?) {
        // Ready means only non-null. An address with blank fields still enables Continue.
        isBillingReady = billing != null
        isShippingReady = shipping != null
        addressFormViewModel.setBilling(billing)
        addressFormViewModel.setShipping(shipping)
        val countries = ApiData.getInstance().getAllCountries(requireContext())
        // Drops null or blank parts and joins the rest. For example, city "Pune", state null and
        // postcode "411001" give "Pune 411001". If every part is blank, the result is an empty
        // string.
        fun line(vararg parts: String?, separator: String = " ") = parts.filterNot { it.isNullOrBlank() }.joinToString(separator)
        // An unknown country code is shown as the raw code. A null code yields null, which line
        // then drops.
        fun countryName(code: String?) = countries.firstOrNull { it.code == code }?.name ?: code
        // The billing block adds email and phone after the country. The shipping block stops at
        // the country.
        binding.tvBillingAddress.text = billing?.run {
            line(line(first_name, last_name), company, address_1, address_2, line(city, state, postcode), countryName(country), email, phone, separator = "\n")
        } ?: getString(R.string.no_address_yet)
        binding.tvShippingAddress.text = shipping?.run {
            line(line(first_name, last_name), company, address_1, address_2, line(city, state, postcode), countryName(country), separator = "\n")
        } ?: getString(R.string.no_address_yet)
        // Set last, after both flags, so the observer sees the final combined readiness.
        addressFormViewModel.isAddressButtonEnabled.value = isBillingReady && isShippingReady
    }
}
