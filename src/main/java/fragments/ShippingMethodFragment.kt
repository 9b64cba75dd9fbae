/*
 * On view creation it sets up the title bar and wires the list's pick handler to open the payment
 * screen. It then registers an observer for the shipping result and only after that launches the
 * request. The request body joins the shipping address from the activity-scoped address form view
 * model with the cart products stored in ApiData, and it goes to the URL named in the default
 * data.
 */
package fragments

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.homescreen.PaymentMethodFragment
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentShippingMethodBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.cart.VerifyCartItems
import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse
import app.network.requests.ShippingRepository
import app.viewmodel.AddressFormViewModel
import app.viewmodel.ShippingViewModel
import app.viewmodel.selectShippingMethod
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * The checkout's shipping methods: those the server offers for the shipping address and the cart,
 * priced; the one picked goes on to the payment methods.
 */
class ShippingMethodFragment : BaseBindingFragment<ShippingViewModel, FragmentShippingMethodBinding, ShippingRepository>(),
    AMSTitleBarListener {
    val shippingMethods = mutableListOf<ShippingMethodResponse>()

    /**
     * Scoped to the activity, so it is the same instance the address form filled on the earlier
     * screen.
     */
    private val addressFormViewModel: AddressFormViewModel by activityViewModels()

    override fun getViewModelClass() = ShippingViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShippingMethodBinding.inflate(inflater, container, false)

    override fun createRepository() = ShippingRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.shipping_method))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.shippingMethodsComposeView.listener = { method ->
            openFragment(PaymentMethodFragment().apply {
                // The payment screen gets the picked method's id, title and price under these
                // three keys.
                arguments = bundleOf("shipping_method_id" to method.id, "shipping_method_title" to method.title, "shipping_method_total" to method.price)
            })
        }
        // The id is matched exactly. If the setting or its value is missing, toString on null
        // gives the text "null", and that text is what the dispatcher then receives.
        val taxDisplay = ApiData.getInstance().getSettingsData(context)?.firstOrNull { it.id == "woocommerce_tax_display_cart" }?.value.toString()
        // The methods offered, each priced with its tax when the store shows prices with tax; none offered goes back.
        viewModel.shippingResult.observe(viewLifecycleOwner) { TaggedFunctionDispatcher(25, this, taxDisplay)(it) }
        val shipping = addressFormViewModel.shipping
        // A variation id that is not a number becomes null: "" gives null and "42" gives 42. The
        // cart order is kept.
        val items = ApiData.getInstance().getCartProducts(context).map { VerifyCartItems.Item(it.id, it.quantity.toInt(), it.variationId.toLongOrNull()) }
        // Empty when any link of the chain is missing.
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_post_shipping_methods?.apiUrl.orEmpty()
        // Tied to the view's lifecycle, so the coroutine is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            // With no shipping address, the country, state and postcode are sent as null.
            viewModel.selectShippingMethod(url, ShippingMethodModel(shipping?.country, shipping?.state, shipping?.postcode, items))
        }
    }
}
