package app.homescreen

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.TargetFunctionDispatcher
import adapters.AppliedCouponAdapter
import app.home.WishListCartActions
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentCartBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.cart.CartProductItem
import app.jaldetia.android.network.models.cart.VerifyCartItems
import app.jaldetia.android.network.models.countries.CountryDataItem
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.jaldetia.android.network.models.rewards.RewardPointsDetails
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.RewardsRepository
import app.network.requests.CouponRepository
import app.network.requests.CartRepository
import app.utils.AppSettings2
import app.viewmodel.CartViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.fetchCountriesCoroutine
import app.viewmodel.RewardsViewModel
import app.viewmodel.CartRewardsViewModel
import app.viewmodel.CheckCouponJob
import app.viewmodel.loadDiscount
import app.viewmodel.loadRewards
import app.viewmodel.verifyCartCoroutine
import app.viewmodel2.BaseBindingFragment
import app.viewmodel2.ViewModelFactory
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.launch

/**
 * The cart: the lines kept in ApiData with their quantities, a coupon checked with the server, the
 * signed-in user's reward points, and the totals. Checkout first checks the lines' prices and stock
 * with the server, then opens the address step.
 */
class CartFragment : BaseBindingFragment<CartViewModel, FragmentCartBinding, CartRepository>() {
    override fun getViewModelClass() = CartViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCartBinding.inflate(inflater, container, false)

    override fun createRepository() = CartRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getApplication(): Application = requireActivity().application

    /** The coupon check and the reward points, each through its own repository. */
    private val couponViewModel: DetailViewModel by viewModels {
        ViewModelFactory(CouponRepository(remoteDataSource.buildApi(ApiInterface::class.java)), getApplication())
    }
    private val rewardsViewModel: RewardsViewModel by viewModels {
        ViewModelFactory(RewardsRepository(remoteDataSource.buildApi(ApiInterface::class.java)), getApplication())
    }

    /** The cart total and the loaded points, shared with the other screens of the activity. */
    private val cartRewardsViewModel: CartRewardsViewModel by activityViewModels()

    val defaultData: DefaultData
        get() = ApiData.getInstance().getDefaultData(requireContext())

    private val settings get() = ApiData.getInstance().getSettingsData(requireContext())

    /** Whether the store takes coupons (its woocommerce_enable_coupons setting). */
    val couponsEnabled: Boolean
        get() = settings?.firstOrNull { it.id == "woocommerce_enable_coupons" }?.value != "no"

    /** What the redeemed points take off, 0 while none are redeemed. */
    private var rewardsDiscount = 0.0

    /** The applied coupons' rows, and whether the totals take their discount (TaggedFunctionDispatcher 17). */
    var appliedAdapter: AppliedCouponAdapter? = null
    var couponDiscountApplied = false

    fun getCartViewModel(): CartViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnApplyCoupon.setOnClickListener { applyCoupon() }
        binding.btnRedeemPoints.setOnClickListener { redeemPoints() }
        binding.btnCheckout.setOnClickListener { checkCart() }
        binding.cvApplyCoupon.visibility = if (couponsEnabled) View.VISIBLE else View.GONE
        rewardsViewModel._rewardsLiveData.observe(viewLifecycleOwner) { points -> points?.let(::showRewardPoints) }
        // A cart change publishes the loaded points again: redeemed points are then priced anew.
        cartRewardsViewModel.rewardsDetails.observe(viewLifecycleOwner) {
            if (AppSettings2.appliedRewardCode.isNotEmpty()) redeemPoints()
        }
        showCart()
        // The countries of the checkout's address forms.
        viewModel.countriesLiveData.observe(viewLifecycleOwner) { result ->
            @Suppress("UNCHECKED_CAST")
            (result as? Resource.Success<*>)?.let { ApiData.getInstance().setAllCountries(requireContext(), it.value as List<CountryDataItem>) }
        }
        defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl?.let { url ->
            viewLifecycleOwner.lifecycleScope.launch { fetchCountriesCoroutine(viewModel, url) }
        }
        val userId = ApiData.getInstance().getLoginData(requireContext()).user_id
        val rewardsUrl = defaultData.api_version_info?.api_ams_wc_get_rewards_points?.apiUrl
        if (userId != null && rewardsUrl != null) {
            viewLifecycleOwner.lifecycleScope.launch { rewardsViewModel.loadRewards("$rewardsUrl/$userId") }
        }
    }

    /** The lines, each with its quantity buttons and removal; an empty cart shows its empty state. */
    private fun showCart() {
        val context = requireContext()
        val lines = ApiData.getInstance().getCartProducts(context)
        binding.tvEmptyCart.visibility = if (lines.isEmpty()) View.VISIBLE else View.GONE
        binding.llSummary.visibility = if (lines.isEmpty()) View.GONE else View.VISIBLE
        binding.llCartItems.removeAllViews()
        for (line in lines) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            row.addView(TextView(context).apply { text = line.name })
            row.addView(TextView(context).apply { text = getString(R.string.cart_line, line.price, line.quantity) })
            if (line.stockStatus == "outofstock") row.addView(TextView(context).apply { setText(R.string.out_of_stock) })
            row.addView(Button(context).apply { text = "−"; setOnClickListener { changeQuantity(line, -1) } })
            row.addView(Button(context).apply { text = "+"; setOnClickListener { changeQuantity(line, 1) } })
            row.addView(Button(context).apply { setText(R.string.remove); setOnClickListener { changeQuantity(line, -line.quantity.toInt()) } })
            binding.llCartItems.addView(row)
        }
        updateCartTotals()
        showCoupons()
    }

    /** Changes the line's quantity by [change]; at 0 the line is taken out of the cart. */
    private fun changeQuantity(line: CartProductItem, change: Int) {
        val context = requireContext()
        val quantity = line.quantity.toInt() + change
        if (quantity <= 0) {
            ApiData.getInstance().removeCartProduct(context, ApiData.getInstance().getCartProducts(context).indexOfFirst { it.id == line.id })
        } else {
            ApiData.getInstance().setCartQuantityWithId(context, line.id, quantity.toString())
        }
        onCartChanged()
    }

    /** After a cart change: the shared cart total, the cart badges and the lines follow. */
    private fun onCartChanged() {
        cartRewardsViewModel.fetchRewards(requireContext())
        cartRewardsViewModel.checkAndAutoApplyRewards()
        (activity as? HomeActivity)?.refreshCartCount()
        showCart()
    }

    /** What the lines cost: each line's price to pay times its quantity. */
    private fun subtotal() = ApiData.getInstance().getCartProducts(requireContext()).sumOf { line ->
        val price = line.value?.let { AppSettings2.getPrices(it, defaultData).second }
        (price?.toDoubleOrNull() ?: 0.0) * line.quantity.toInt()
    }

    /** The applied coupons' amounts, never more than the subtotal. */
    private fun couponDiscount() = viewModel.appliedCoupons.sumOf { it.amount.toDoubleOrNull() ?: 0.0 }.coerceAtMost(subtotal())

    private fun price(amount: Double) =
        AppSettings2.formatPrice(amount.toString(), settings, AMSViewUtils.asHtmlString2(defaultData.currency_symbol))

    /** The coupon entry or the applied coupons with their discount (TaggedFunctionDispatcher 17, which then updates the totals). */
    fun showCoupons() = TaggedFunctionDispatcher(17, this, settings)(couponDiscount().toFloat())

    /** The points' discount and the totals, less the coupons' discount once it is applied. */
    fun updateCartTotals() {
        val couponDiscount = if (couponDiscountApplied) couponDiscount() else 0.0
        binding.tvRewardsDiscount.visibility = if (rewardsDiscount > 0) View.VISIBLE else View.GONE
        binding.tvRewardsDiscount.text = getString(R.string.points_discount, price(rewardsDiscount))
        binding.tvSubtotal.text = getString(R.string.subtotal, price(subtotal()))
        binding.tvTotal.text = getString(R.string.total, price((subtotal() - couponDiscount - rewardsDiscount).coerceAtLeast(0.0)))
    }

    /** Checks the code with the server: a known coupon is applied, an unknown one gets the server's message. */
    private fun applyCoupon() {
        val code = binding.etCoupon.text.toString().trim()
        if (code.isEmpty()) return
        val url = defaultData.api_version_info?.api_ams_wc_get_coupon?.apiUrl + "?code=" + Uri.encode(code)
        viewLifecycleOwner.lifecycleScope.launch {
            CheckCouponJob(couponViewModel, url).run()
            when (val result = couponViewModel.detailResult.value) {
                is Resource.Success<*> -> {
                    TargetFunctionDispatcher(viewModel.appliedCoupons, 21).invoke(result.value)
                    showCoupons()
                }
                is Resource.Failure -> showError(result)
            }
        }
    }

    /** Shows the user's points; they can be redeemed from the store's minimum up. */
    private fun showRewardPoints(points: RewardPointsDetails) {
        cartRewardsViewModel.rewardPoints = points
        cartRewardsViewModel.pointsLoaded = true
        binding.tvRewardPoints.visibility = View.VISIBLE
        binding.tvRewardPoints.text = getString(R.string.reward_points, points.points, price(points.points_value))
        val canRedeem = points.points > 0 && points.points >= points.min_redeem_points
        binding.btnRedeemPoints.visibility = if (canRedeem && AppSettings2.appliedRewardCode.isEmpty()) View.VISIBLE else View.GONE
        if (AppSettings2.appliedRewardCode.isNotEmpty()) redeemPoints()
    }

    /** Redeems the user's points against what the cart costs after its coupon; the server prices the discount. */
    private fun redeemPoints() {
        val userId = ApiData.getInstance().getLoginData(requireContext()).user_id ?: return
        val url = defaultData.api_version_info?.api_ams_wc_post_effective_rewards_discount?.apiUrl ?: return
        val model = EffectiveRewardsDiscountModel(userId, cartRewardsViewModel.rewardPoints.points, subtotal() - couponDiscount())
        viewLifecycleOwner.lifecycleScope.launch {
            rewardsViewModel.loadDiscount(url, model)
            val discount = rewardsViewModel._discountLiveData.value
            if (discount == null) {
                Toast.makeText(requireContext(), R.string.points_not_redeemed, Toast.LENGTH_SHORT).show()
                return@launch
            }
            AppSettings2.appliedRewardCode = discount.code
            rewardsDiscount = discount.discount
            binding.btnRedeemPoints.visibility = View.GONE
            updateCartTotals()
        }
    }

    /** Sends the lines for the store's check; checkout goes on only when nothing changed. */
    private fun checkCart() {
        val lines = ApiData.getInstance().getCartProducts(requireContext())
        val url = defaultData.api_version_info?.api_ams_wc_post_verify_cart_items?.apiUrl.orEmpty()
        val items = VerifyCartItems(lines.map { VerifyCartItems.Item(it.id, it.quantity.toInt(), it.variationId.toLongOrNull()) })
        viewLifecycleOwner.lifecycleScope.launch {
            verifyCartCoroutine(viewModel, items, url)
            when (val result = viewModel.verifyResult.value) {
                is Resource.Success<*> -> onCartChecked(lines, (result.value as List<*>).filterIsInstance<Value>())
                is Resource.Failure -> showError(result)
            }
        }
    }

    /**
     * Lines take the store's prices and stock status, and no more than the stock it has. Checkout
     * waits while a line is out of stock or anything changed, and opens the address step otherwise.
     */
    private fun onCartChecked(lines: List<CartProductItem>, products: List<Value>) {
        val context = requireContext()
        val checked = lines.map { line ->
            val product = products.firstOrNull { it.id == (line.variationId.toLongOrNull() ?: line.id) } ?: return@map line
            val stock = product.stock_quantity?.takeIf { product.manage_stock && !product.backorders_allowed && it > 0 }
            val quantity = minOf(line.quantity.toInt(), stock ?: Int.MAX_VALUE)
            WishListCartActions.buildCartItem(context, product, quantity)
                .copy(id = line.id, imageUrl = line.imageUrl, variationId = line.variationId, originalProduct = line.originalProduct)
        }
        val changed = checked.zip(lines).any { (new, old) ->
            new.price != old.price || new.quantity != old.quantity || new.stockStatus != old.stockStatus
        }
        ApiData.getInstance().setCartProducts(context, checked)
        onCartChanged()
        val outOfStock = checked.firstOrNull { it.stockStatus == "outofstock" }
        when {
            outOfStock != null -> Toast.makeText(context, getString(R.string.cart_out_of_stock, outOfStock.name), Toast.LENGTH_SHORT).show()
            changed -> Toast.makeText(context, R.string.cart_updated, Toast.LENGTH_SHORT).show()
            else -> {
                // The coupons and redeemed points go with the order.
                cartRewardsViewModel.couponState.value = viewModel.appliedCoupons.map { it.code } + listOf(AppSettings2.appliedRewardCode).filter { it.isNotEmpty() }
                openFragment(CartAddressFragment())
            }
        }
    }
}
