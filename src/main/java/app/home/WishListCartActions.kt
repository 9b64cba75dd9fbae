/*
 * Turns home-widget product data into cart lines, changes the stored cart, and calls the wishlist
 * add and remove APIs, mirroring their results in the locally stored wishlist. A cart change
 * either removes, updates or adds a line. It then refreshes rewards and notifies the widget
 * updater. An exception, or product data that cannot be mapped, falls back to openProductById,
 * which parses the screen value and calls loadDynamicOptions. The wishlist calls need a login
 * token and run on the fragment's view lifecycle scope. Each one reports its outcome through a
 * Boolean callback.
 */
package app.home

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.billing.BillingHelper
import app.homescreen.HomeProductUpdater
import app.homescreen.HomeScreenFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.RemoteDataSource
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.cart.CartProductItem
import app.jaldetia.android.network.models.wishlist.AddWishList
import app.network.requests.ApiRepository
import app.utils.AppSettings2
import app.home.HomeScreenContentMapper as ProductValueMapper
import app.viewmodel.CartRewardsViewModel
import com.appmysite.baselibrary.utils.AMSViewUtils
import kotlinx.coroutines.launch
import app.base.CoroutineUtils.Companion.runSuspending as safeApiResponse

// ─── Wishlist & cart actions for home widget items ─────────────────────────────
// NOTE: `object` (not `class`) — static helpers only, no instance state.
internal object WishListCartActions {

    /**
     * Returns null when the raw map cannot be mapped to a product Value, so the caller can fall
     * back instead of adding an empty line.
     */
    fun buildCartItem(context: Context, itemData: Map<*, *>, quantity: Int): CartProductItem? {
        val value = ProductValueMapper.buildProductValue(itemData) ?: return null
        return buildCartItem(context, value, quantity)
    }

    /** A cart line of [quantity] of the product [value], priced as the store shows it. */
    fun buildCartItem(context: Context, value: Value, quantity: Int): CartProductItem {
        // Store defaults supply the currency symbol and the price pair, and settings supply the
        // formatting.
        val defaultData = ApiData.getInstance().getDefaultData(context)
        val settingsData = ApiData.getInstance().getSettingsData(context)
        val currencySymbol = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        // prices.first becomes the old price and prices.second the current price, both formatted
        // with the same currency symbol.
        val prices = AppSettings2.getPrices(value, defaultData)

        return CartProductItem().apply {
            id = value.id
            name = value.name ?: ""
            oldPrice = AppSettings2.getFormattedPrice(prices.first, settingsData, currencySymbol)
            price = AppSettings2.getFormattedPrice(prices.second, settingsData, currencySymbol)
            // Quantity is stored as text, and these lines carry no variation and zero points.
            this.quantity = quantity.toString()
            imageUrl = value.images?.firstOrNull()?.medium ?: ""
            variationId = ""
            points = 0.0
            stockStatus = value.stock_status
            onSale = value.on_sale
            this.value = value
            originalProduct = value
        }
    }

    /**
     * Asks BillingHelper.checkAccess about the "dynamic_options" feature for this item id and
     * hands onComplete through unchanged. The params describe the item as a product post type.
     */
    fun loadDynamicOptions(fragment: HomeScreenFragment, itemId: Long, onComplete: () -> Unit) {
        val defaultData = ApiData.getInstance().getDefaultData(fragment.requireContext())
        val params: HashMap<String, Any> = hashMapOf(
            "slug" to "product",
            "rest_base" to "product",
            "post_type" to "product",
            "item_type" to "post_type",
            "item_id" to itemId
        )
        BillingHelper.checkAccess(
            fragment,
            "dynamic_options",
            defaultData,
            params,
            false,
            null,
            onComplete
        )
    }

    fun updateCartQuantity(
        fragment: HomeScreenFragment,
        quantity: Int,
        itemId: Long,
        itemData: Map<*, *>,
        fallbackScreenValue: String?,
        rawSections: List<Any?>,
        rewardsViewModel: CartRewardsViewModel,
        updateHomeWidgetProduct: HomeProductUpdater
    ) {
        try {
            val context = fragment.requireContext()
            // This is -1 when the id is not in the stored cart, which decides below between
            // updating a line and adding one.
            val existingIndex = ApiData.getInstance().getCartProducts(context)
                .indexOfFirst { it.id == itemId }

            // A zero or negative quantity removes the line if it exists. For example, quantity 0
            // for an absent id changes nothing, but rewards are still refreshed.
            if (quantity <= 0) {
                if (existingIndex >= 0) {
                    ApiData.getInstance().removeCartProduct(context, existingIndex)
                }
            } else {
                if (existingIndex >= 0) {
                    ApiData.getInstance().setCartQuantityWithId(context, itemId, quantity.toString())
                } else {
                    // Unmappable data opens the product instead and returns before the rewards
                    // refresh and the widget update.
                    val cartItem = buildCartItem(context, itemData, quantity)
                    if (cartItem == null) {
                        openProductById(fragment, fallbackScreenValue, rawSections)
                        return
                    }
                    ApiData.getInstance().addCartProduct(context, cartItem)
                }
            }
            // This runs after every cart change that completes, in this order: refresh rewards,
            // auto-apply them, then notify the widget with the screen value (empty if null) and
            // the new quantity.
            rewardsViewModel.fetchRewards(context)
            rewardsViewModel.checkAndAutoApplyRewards()
            updateHomeWidgetProduct(fallbackScreenValue.orEmpty(), quantity)
        } catch (e: Exception) {
            openProductById(fragment, fallbackScreenValue, rawSections)
        }
    }

    fun openProductById(fragment: HomeScreenFragment, screenValue: String?, rawSections: List<Any?>) {
        // Only a screen value that trims to a valid Long opens anything. For example, " 42 " opens
        // item 42, while null or "abc" does nothing.
        screenValue?.trim()?.toLongOrNull()?.let { itemId ->
            loadDynamicOptions(fragment, itemId,
                ProductOpenCallback(fragment, itemId)
            )
        }
    }

    /**
     * Call the wishlist add API. On success, adds item to local wishlist.
     * On 409 already exists, adds item to local wishlist.
     * On any other failure, does not add.
     *
     * @param fragment The fragment for coroutine scope
     * @param itemId The item ID (string)
     * @param onLocalUpdate Callback after the call (true=added, false=not added)
     */
    fun addToWishList(
        fragment: HomeScreenFragment,
        itemId: String,
        onLocalUpdate: (Boolean) -> Any?
    ) {
        // Without a login token no request is made, and the callback gets false at once, before
        // returning.
        val context = fragment.requireContext()
        val token = ApiData.getInstance().getLoginData(context)?.access_token.orEmpty()
        if (token.isEmpty()) {
            onLocalUpdate(false)
            return
        }

        val body = AddWishList(itemId)
        val url = ApiData.getInstance().getDefaultData(context)
            .api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl.orEmpty()
        // A new API client is built on every call.
        val api = ApiRepository(RemoteDataSource().buildApi(ApiInterface::class.java), null, null)

        // Bound to the view lifecycle scope, so the request and its callback are cancelled if the
        // fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val bearerToken = "Bearer $token"
            val result = safeApiResponse {
                api.addWishList(bearerToken, url, body)
            }
            when (result) {
                is Resource.Success -> {
                    // On success the id is recorded locally through setWishListItem, so it is not
                    // duplicated.
                    setWishListItem(context, itemId, true)
                    onLocalUpdate(true)
                }
                is Resource.Failure -> {
                    // A 409 is treated as the item already being on the server, so the id is still
                    // recorded locally and true is reported.
                    if (result.errorBody?.data?.status == 409) {
                        setWishListItem(context, itemId, true)
                        onLocalUpdate(true)
                    } else {
                        onLocalUpdate(false) // do not add
                    }
                }
            }
        }
    }

    /**
     * Call the wishlist remove API. On success, removes item from local wishlist.
     * On 409, reports true without changing the local wishlist.
     * On any other failure, does not remove.
     *
     * @param fragment The fragment for coroutine scope
     * @param itemId The item ID (string)
     * @param onLocalUpdate Callback after the call (true on success or 409, false otherwise)
     */
    fun removeFromWishList(
        fragment: HomeScreenFragment,
        itemId: String,
        onLocalUpdate: (Boolean) -> Any?
    ) {
        // Same token gate as addToWishList: with no token, false is reported at once and no
        // request is made.
        val context = fragment.requireContext()
        val token = ApiData.getInstance().getLoginData(context)?.access_token.orEmpty()
        if (token.isEmpty()) {
            onLocalUpdate(false)
            return
        }

        val body = AddWishList(itemId)
        val url = ApiData.getInstance().getDefaultData(context)
            .api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl.orEmpty()
        val api = ApiRepository(RemoteDataSource().buildApi(ApiInterface::class.java), null, null)

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val bearerToken = "Bearer $token"
            val result = safeApiResponse {
                api.removeWishList(bearerToken, url, body)
            }
            when (result) {
                is Resource.Success -> {
                    // Removes the id from the list that getWishListData returns and saves that
                    // same list back, rather than a copy.
                    val wishListData = ApiData.getInstance().getWishListData(context)
                    wishListData.remove(itemId)
                    ApiData.getInstance().setWishListData(context, wishListData)
                    onLocalUpdate(true)
                }
                is Resource.Failure -> {
                    val statusCode = result.errorBody?.data?.status
                    // A 409 reports true but leaves the local wishlist unchanged.
                    if (statusCode == 409) {
                        onLocalUpdate(true)
                    } else {
                        onLocalUpdate(false) // do not remove
                    }
                }
            }
        }
    }

    /**
     * Copies the stored list, adds the id only if it is absent or removes it, and then saves the
     * whole list back. For example, adding "7" to ["7"] saves ["7"], and removing "7" from ["3"]
     * saves ["3"].
     */
    fun setWishListItem(context: Context, itemId: String, added: Boolean) {
        val wishList = ArrayList(ApiData.getInstance().getWishListData(context))
        if (added) {
            if (itemId !in wishList) wishList.add(itemId)
        } else {
            wishList.remove(itemId)
        }
        ApiData.getInstance().setWishListData(context, wishList)
    }
}
