package app.homescreen

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.jaldetia.android.databinding.FragmentCartAddressBinding
import app.jaldetia.android.network.ApiInterface
import app.network.requests.SettingsRepository
import app.viewmodel.AddressFormViewModel
import app.viewmodel.PlaceholderViewModel
import app.viewmodel2.BaseBindingFragment

/**
 * The cart's address step: the billing and shipping addresses, checked before checkout goes on to
 * the extra checkout fields.
 */
class CartFragment : BaseBindingFragment<PlaceholderViewModel, FragmentCartAddressBinding, SettingsRepository>() {
    /** The address form, shared with the other screens of the activity. */
    val addressFormViewModel: AddressFormViewModel by activityViewModels()

    /** Whether the billing and the shipping address are complete enough to go on. */
    var isBillingReady = false
    var isShippingReady = false

    override fun getViewModelClass() = PlaceholderViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCartAddressBinding.inflate(inflater, container, false)

    override fun createRepository() = SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application
}
