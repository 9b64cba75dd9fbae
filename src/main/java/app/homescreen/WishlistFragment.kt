/*
 * Shows the signed-in user's wishlist by fetching it with SingleStringJob and rebuilding
 * llWishList from the wishListResult observer, with one row of name, price and two buttons per
 * product. Without a stored user_id it shows a sign-in prompt and returns before observing or
 * loading. Either button sends a removal through WishListConflictJob. Only a confirmed removal
 * clears the local wishlist flag, optionally adds the product to the cart and reloads the list,
 * which is then redrawn through the same observer. Cart changes refresh the shared rewards view
 * model and the title bar badge.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingHelper
import app.home.WishListCartActions
import app.jaldetia.android.R
import app.jaldetia.android.dao.TaggedFunctionDispatcher
import app.jaldetia.android.databinding.FragmentWishListBinding
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.wishlist.AddWishList
import app.jaldetia.android.ui.activities.HomeActivity
import app.network.requests.ApiRepository
import app.utils.AppSettings2
import app.viewmodel.NavigationTask
import app.viewmodel.PendingActionViewModel
import app.viewmodel.CartRewardsViewModel
import app.viewmodel.SingleStringJob
import app.viewmodel.WishListConflictJob
import app.viewmodel.WishListViewModel
import app.viewmodel2.BaseBindingFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.launch

/**
 * The wishlist: the signed-in user's products as the server keeps them, each of which can be taken
 * off the list or moved to the cart; the title bar's cart badge counts the cart. Signed out, it asks
 * for sign-in and shows the list once that is done.
 */
class WishlistFragment : BaseBindingFragment<WishListViewModel, FragmentWishListBinding, ApiRepository>(), AMSTitleBarListener {
    override fun getViewModelClass() = WishListViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWishListBinding.inflate(inflater, container, false)

    override fun createRepository() = ApiRepository(remoteDataSource.buildApi(ApiInterface::class.java), null, null)

    override fun getApplication(): Application = requireActivity().application

    /**
     * Activity-scoped, so the pending action it holds is shared with the activity's other screens,
     * including the login screen opened below.
     */
    private val loginViewModel: PendingActionViewModel by activityViewModels()

    /** The cart total that the other screens of the activity share. */
    private val cartRewardsViewModel: CartRewardsViewModel by activityViewModels()

    /**
     * This is a getter, so every use reads the stored default data again and needs the fragment to
     * be attached.
     */
    private val defaultData get() = ApiData.getInstance().getDefaultData(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarPosts.setTitleBarListener(this)
        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarPosts.setTitleBarHeading(getString(R.string.wishlist))
        binding.titleBarPosts.setRightButton(arrayListOf(AMSTitleBar.RightButtonType.CART))
        updateCartBadge()
        val userId = ApiData.getInstance().getLoginData(requireContext()).user_id
        // A null user_id is treated as signed out.
        if (userId == null) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.setText(R.string.wishlist_sign_in)
            binding.btnSignIn.visibility = View.VISIBLE
            binding.btnSignIn.setOnClickListener {
                loginViewModel.clearPending()
                (requireActivity() as HomeActivity).openFragment(LoginFragment(), true)
            }
            // Returning here leaves wishListResult unobserved and sends no request.
            return
        }
        viewModel.wishListResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success<*> -> showProducts((result.value as List<*>).filterIsInstance<Value>())
                is Resource.Failure -> showError(result)
            }
        }
        load()
    }

    private fun load() {
        val userId = ApiData.getInstance().getLoginData(requireContext()).user_id
        val url = defaultData.api_version_info?.api_ams_wc_get_wishlist?.apiUrl
        // The user id is appended as the last path segment, for example "<url>/42" for user 42.
        viewLifecycleOwner.lifecycleScope.launch { SingleStringJob(viewModel, "$url/$userId").run() }
    }

    private fun showProducts(products: List<Value>) {
        val context = requireContext()
        val symbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        val settings = ApiData.getInstance().getSettingsData(context)
        binding.tvEmpty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        binding.tvEmpty.setText(R.string.wishlist_empty)
        // removeAllViews clears the rows of the previous load, so a reload after a removal does
        // not stack duplicate rows.
        binding.llWishList.removeAllViews()
        for (product in products) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            row.addView(TextView(context).apply { text = product.name })
            row.addView(TextView(context).apply {
                // The displayed price is the second value of the pair that getPrices returns,
                // formatted with the store settings and the currency symbol from asHtmlString2.
                text = AppSettings2.getFormattedPrice(AppSettings2.getPrices(product, defaultData).second, settings, symbol)
            })
            // Both buttons take the same removal path; Move to cart differs only by passing toCart
            // = true.
            row.addView(Button(context).apply { setText(R.string.move_to_cart); setOnClickListener { remove(product, true) } })
            row.addView(Button(context).apply { setText(R.string.remove); setOnClickListener { remove(product, false) } })
            binding.llWishList.addView(row)
        }
    }

    /**
     * Takes [product] off the user's wishlist on the server, then loads the list again; moved to
     * the cart, it is put in the cart once the server has taken it off.
     */
    private fun remove(product: Value, toCart: Boolean) {
        // The context is captured once here so the callback, which runs after the request, uses it
        // without calling requireContext again.
        val context = requireContext()
        val id = product.id.toString()
        val url = defaultData.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl.orEmpty()
        val token = "Bearer " + ApiData.getInstance().getLoginData(context).access_token
        viewLifecycleOwner.lifecycleScope.launch {
            // The callback receives whether the server took the product off the list.
            WishListConflictJob(viewModel, url, AddWishList(id), token) { removed ->
                if (!removed) {
                    Toast.makeText(context, R.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
                } else {
                    // The local wishlist flag and the cart change only after the server confirms,
                    // so a failed request leaves both untouched.
                    WishListCartActions.setWishListItem(context, id, false)
                    if (toCart) moveToCart(product)
                    // Reloading fetches the list again, and the observer then redraws the rows.
                    load()
                }
            }.run()
        }
    }

    /** Puts one [product] in the cart; the cart total and the badges follow. */
    private fun moveToCart(product: Value) {
        val context = requireContext()
        // An existing cart line is raised by one instead of adding a second line, so quantity 2 is
        // stored as "3". A quantity of 0 means the product is not in the cart, and a new item of
        // quantity 1 is added.
        val quantity = ApiData.getInstance().getQuantityOfProductAddedInCart(context, product.id)
        if (quantity > 0) {
            ApiData.getInstance().setCartQuantityWithId(context, product.id, (quantity + 1).toString())
        } else {
            ApiData.getInstance().addCartProduct(context, WishListCartActions.buildCartItem(context, product, 1))
        }
        // Rewards are fetched and auto-applied for the new cart before the badge is redrawn.
        cartRewardsViewModel.fetchRewards(context)
        cartRewardsViewModel.checkAndAutoApplyRewards()
        updateCartBadge()
    }

    /** The title bar's cart badge: the cart's lines, hidden while there are none; the host's badge follows (TaggedFunctionDispatcher's last branch). */
    private fun updateCartBadge() = TaggedFunctionDispatcher(28, ApiData.getInstance().getCartProducts(requireContext()), this)(true)

    /**
     * Left-button taps are handled by HomeActivity, with this fragment passed along.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        (requireActivity() as HomeActivity).onLeftButtonClick(leftButton, this)
    }

    /** The cart button opens the cart, through the access gate as the list screens' does. */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        val data = defaultData
        val settings = ApiData.getInstance().getSettingsData(requireContext())
        BillingHelper.checkAccess(this, "cart", data, null, false, null, NavigationTask(data, settings, 1, this))
    }
}
