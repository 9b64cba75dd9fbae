package fragments

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.homescreen.PaymentMethodFragment
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentShippingMethodBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.cart.VerifyCartItems
import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse
import app.network.requests.ApiServiceHolder
import app.utils.ColorHelper
import app.viewmodel.AddressFormViewModel
import app.viewmodel.ShippingViewModel
import app.viewmodel.selectShippingMethod
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * The checkout's shipping methods: those the server offers for the shipping address and the cart,
 * priced; the one picked goes on to the payment methods.
 */
class ShippingMethodFragment : BaseBindingFragment<ShippingViewModel, FragmentShippingMethodBinding, ApiServiceHolder>(),
    AMSTitleBarListener {
    val shippingMethods = mutableListOf<ShippingMethodResponse>()

    private val addressFormViewModel: AddressFormViewModel by activityViewModels()

    override fun getViewModelClass() = ShippingViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShippingMethodBinding.inflate(inflater, container, false)

    override fun createRepository() = ApiServiceHolder(remoteDataSource.buildApi(ApiInterface::class.java))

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
                arguments = bundleOf("shipping_method_id" to method.id, "shipping_method_title" to method.title, "shipping_method_total" to method.price)
            })
        }
        val taxDisplay = ApiData.getInstance().getSettingsData(context)?.firstOrNull { it.id == "woocommerce_tax_display_cart" }?.value.toString()
        viewModel.shippingResult.observe(viewLifecycleOwner) { showShippingMethods(it as Resource<*>, taxDisplay) }
        val shipping = addressFormViewModel.shipping
        val items = ApiData.getInstance().getCartProducts(context).map { VerifyCartItems.Item(it.id, it.quantity.toInt()) }
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_post_shipping_methods?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectShippingMethod(url, ShippingMethodModel(shipping?.country, shipping?.state, shipping?.postcode, items))
        }
    }

    /**
     * The methods offered, each priced with its tax when the store shows prices with tax; none
     * offered goes back. This is TaggedFunctionDispatcher kind 25 (receiver this fragment, captured
     * [taxDisplay]), which waits in src/pending while that dispatcher does not compile whole.
     */
    private fun showShippingMethods(resource: Resource<*>, taxDisplay: String) {
        if (resource is Resource.Success) {
            binding.shimmerView.visibility = View.GONE
            val methods = resource.value as List<*>?
            if (methods == null || methods.isEmpty()) {
                Toast.makeText(requireContext(), R.string.no_shipping_methods, Toast.LENGTH_SHORT).show()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                @Suppress("UNCHECKED_CAST")
                shippingMethods.addAll(methods as List<ShippingMethodResponse>)
                val shippingMethodList = methods.mapTo(ArrayList()) {
                    AMSShippingListComposeValue().apply {
                        id = it.id
                        title = it.title
                        method_id = it.method_id
                        price = if (taxDisplay == "incl") BigDecimal(it.cost).add(BigDecimal(it.tax)).toString() else it.cost
                        currencySymbol = AMSViewUtils.asHtmlString2(ColorHelper.defaultData?.currency_symbol)
                    }
                }
                val buttonValue = AMSShippingComposeValue().apply {
                    buttonColor = AMSThemeColorUtils.getButtonBackColor(AMSColorUtils.buttonBackgroundColor)
                    AMSColorUtils.buttonCustomTextColor?.colorList?.firstOrNull()?.let { textColor = it }
                }
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.continue_to_payment), buttonValue::setText)
                binding.shippingMethodsComposeView.createShippingList(shippingMethodList, buttonValue)
            }
        } else {
            AMSLanguageUtils.downloadLanguageStaticModel("Please try again later!") {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
