/*
 * Loads the store's payment methods into the compose list and, when one is picked, builds the
 * order from the activity-shared address form and cart state, the stored cart and checkout fields
 * and this screen's shipping arguments. The order is posted with the stored login's token, and the
 * answer on submitResult hides the shimmer and opens TransactionStatusFragment with "is_success"
 * set from it. The shimmer is shown while the order is being sent.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.jaldetia.android.R
import app.jaldetia.android.databinding.FragmentPaymentMethodBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.payments.PaymentMethodResponse
import app.network.requests.OrderRepository
import app.viewmodel.AddressFormViewModel
import app.viewmodel.CheckoutViewModel
import app.viewmodel.CartRewardsViewModel
import app.viewmodel.loadCheckoutCoroutine
import app.viewmodel.submitCheckoutCoroutine
import app.viewmodel2.BaseBindingFragment
import app.viewmodel2.LambdaObserver
import com.appmysite.baselibrary.payments.AMSPaymentsValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * The checkout's last step: the store's payment methods (PaymentMethodsCallback shows the enabled
 * ones); the one picked places the order (addresses, cart lines, the shipping method picked, the
 * cart's coupons and redeemed points, the checkout fields), and the result screen shows how it went.
 */
class PaymentMethodFragment : BaseBindingFragment<CheckoutViewModel, FragmentPaymentMethodBinding, OrderRepository>(),
    AMSTitleBarListener {
    val paymentMethods = mutableListOf<PaymentMethodResponse>()

    private val addressFormViewModel: AddressFormViewModel by activityViewModels()

    /** The cart's shared state: its coupon codes at checkout (couponState). */
    private val cartRewardsViewModel: CartRewardsViewModel by activityViewModels()

    override fun getViewModelClass() = CheckoutViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPaymentMethodBinding.inflate(inflater, container, false)

    override fun createRepository() = OrderRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = handleLeftButton(leftButton, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.checkout))
        binding.amsTitleBar.setTitleBarListener(this)
        // Picking a method in the list places the order at once; there is no separate confirm step
        // here.
        binding.paymentMethodsComposeView.listener = ::placeOrder
        viewModel.checkoutLiveData.observe(viewLifecycleOwner, LambdaObserver(PaymentMethodsCallback(this, 0), 0))
        viewModel.submitResult.observe(viewLifecycleOwner) { onOrderPlaced(it as Resource<*>) }
        val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_payment_methods?.apiUrl.orEmpty()
        // The methods' request runs on the view's lifecycle scope, so it is cancelled if the view
        // goes away first.
        viewLifecycleOwner.lifecycleScope.launch { loadCheckoutCoroutine(viewModel, url) }
    }

    private fun placeOrder(method: AMSPaymentsValue) {
        val context = requireContext()
        val arguments = requireArguments()
        val fields = ApiData.getInstance().getCheckoutFields(context)
        // For each cart product, a variation id that does not parse as a Long ("" for example) is
        // sent as null and "12" as 12, and the quantity text is turned into an Int. The shipping
        // line comes from the "shipping_method_id", "shipping_method_title" and
        // "shipping_method_total" arguments; a null couponState sends no coupon lines; meta_data
        // keeps only enabled billing and shipping fields that have an orderValue, keyed by name
        // or, if that is null, by label.
        val order = hashMapOf<String, Any>(
            "payment_method" to method.id.orEmpty(),
            "billing" to addressFormViewModel.billing,
            "shipping" to addressFormViewModel.shipping,
            "line_items" to ApiData.getInstance().getCartProducts(context).map { mapOf("product_id" to it.id, "variation_id" to it.variationId.toLongOrNull(), "quantity" to it.quantity.toInt()) },
            "shipping_lines" to listOf(
                mapOf(
                    "method_id" to arguments.getString("shipping_method_id"),
                    "method_title" to arguments.getString("shipping_method_title"),
                    "total" to arguments.getString("shipping_method_total")
                )
            ),
            "coupon_lines" to (cartRewardsViewModel.couponState.value as List<*>?).orEmpty().map { mapOf("code" to it) },
            "meta_data" to listOfNotNull(fields?.checkout_billing_fields, fields?.checkout_shipping_fields).flatten()
                .filter { it.isEnabled && it.orderValue != null }.map { mapOf("key" to (it.name ?: it.label), "value" to it.orderValue) }
        )
        val login = ApiData.getInstance().getLoginData(context)
        // Without this check the template would give the text "null" for a missing token, so a
        // user without an access token sends an empty one.
        val token = if (login.access_token == null) "" else "${login.token_type} ${login.access_token}"
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.api_ams_wc_post_create_order?.apiUrl.orEmpty()
        // Shown until onOrderPlaced hides it, whatever the result.
        binding.shimmerView.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch { submitCheckoutCoroutine(viewModel, url, order, token) }
    }

    /** A placed order shows the success screen; a refused one says why and shows the failure screen. */
    private fun onOrderPlaced(result: Resource<*>) {
        binding.shimmerView.visibility = View.GONE
        // A failure shows the server's error and still opens the status screen, with "is_success"
        // false.
        if (result is Resource.Failure) showError(result)
        openFragment(TransactionStatusFragment().apply { arguments = bundleOf("is_success" to (result is Resource.Success)) })
    }
}
