/*
 * Shows a paged product list in a Compose view, loaded either from a product query URL with sort
 * and filter choices or from a home-screen section id, and sends item actions (add to cart, open
 * details, wishlist) through a BillingHelper access check. onViewCreated reads the arguments and
 * settings, seeds the query and the shared sort state, attaches observers and, when online, sets
 * the Compose content, whose ProductListContent builds the list and calls loadProducts. Loaded
 * products reach addProducts and collect in the local products list, where item actions look them
 * up by id; each reload empties that list. A sort pick and the seeded default both write
 * sharedViewModel.sortData, whose observer onFiltersApplied rebuilds the request and reloads.
 * contentLoaded and isRefreshing carry state between the first load and later refreshes.
 */
package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.jaldetia.android.BaseApplication
import app.jaldetia.android.databinding.FragmentProductListComposeBinding
import app.jaldetia.android.interfaces.ProductPagingInterface
import app.jaldetia.android.interfaces.PurchaseCallback
import app.jaldetia.android.interfaces.Refreshable
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.Status
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.cart.CartDetails
import app.jaldetia.android.network.models.filterSort.FilterResponse
import app.jaldetia.android.network.models.iap.IAPModel
import app.jaldetia.android.network.models.settings.getOptionsMap
import app.jaldetia.android.ui.activities.HomeActivity
import app.jaldetia.android.utility.NetworkMonitor
import app.viewmodel.ListViewModel
import app.viewmodel.ListsViewModel
import app.viewmodel.NavigationTask
import app.viewmodel.PendingActionViewModel
import app.paging.ProductPagingSource
import app.viewmodel.CartRewardsViewModel
import app.viewmodel.ThunkDispatcher
import app.viewmodel2.BaseBindingFragment
import app.network.requests.SectionRepository
import app.network.requests.SimpleApiRepository
import app.utils.AddToCartCallback
import app.utils.AppSettings2
import app.utils.ColorHelper
import app.utils.DynamicOptionsCallback
import app.billing.BillingHelper
import com.android.billingclient.api.Purchase
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.posts.AMSSortingComposeView
import com.appmysite.baselibrary.posts.AMSSortingListener
import com.appmysite.baselibrary.posts.AMSSortingValue
import com.appmysite.baselibrary.posts.AMSValueList
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Between onAttach and onDetach it is the application's purchase callback, and it listens to the
 * title bar, the sorting sheet and the product list view.
 */
class ProductListComposeFragment : BaseBindingFragment<ListViewModel, FragmentProductListComposeBinding, SimpleApiRepository>(),
    ProductPagingInterface, AMSSortingListener,
    AMSTitleBarListener, AMSProductListener, PurchaseCallback, Refreshable {

    /**
     * The first call sets the Compose content, which starts its own load; later calls reload
     * through refreshList, so the content is not set a second time.
     */
    override fun showProductList() {
        binding.ivNoInternet.visibility = View.GONE
        binding.amsProductListComposeView.visibility = View.VISIBLE
        if (!contentLoaded) {
            binding.cvProductList.setContent { ProductListContent() }
            contentLoaded = true
        } else {
            refreshList()
        }
    }

    /**
     * Hides the list and shows the theme's no-internet image. contentLoaded is left unchanged, so
     * the next showProductList still chooses between setting the content and refreshing.
     */
    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.ivNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
        binding.amsProductListComposeView.visibility = View.GONE
    }

    /**
     * Starts false and is set true by each refresh and each filter change. collectProducts and
     * onFiltersApplied pass its current value to the list view's updateData.
     */
    private var isRefreshing: Boolean = false
    private var billingClient: com.android.billingclient.api.k_2? = null

    /**
     * True once cvProductList has its Compose content. It decides whether showProductList sets the
     * content or refreshes, and whether onViewCreated seeds the default sort and clears the picked
     * filters.
     */
    private var contentLoaded = false
    /**
     * The two jobs started by the latest collectProducts call, kept so that the next call can
     * cancel them before it starts new ones.
     */
    private var collectors = emptyList<Job>()

    /**
     * Taken from the arguments. True loads by section id through a pager built here, with no
     * query, filter, sort or list observers; false uses the view model's query-based list.
     */
    private var fromHomeScreenSection: Boolean = false
    private var homeScreenSectionId: String? = null

    /**
     * Chooses product search over post search on the search button. It is read again from settings
     * on each right-button click.
     */
    private var showProductSearch: Boolean = false
    /**
     * Set from the fromSearch argument. True hides the filter and sort controls in
     * ProductListContent.
     */
    private var fromSearch: Boolean = false

    /**
     * Time in milliseconds of the last isIAP call that passed the minClickInterval gate.
     */
    private var lastClickTime = 0L
    /**
     * Query parameters for the query-based list (stock_status, order, orderby, limit).
     * onViewCreated fills it and then assigns it to viewModel.filters.
     */
    private val queryData = HashMap<String, Any>()

    /**
     * Scoped to the activity, so sortData, itemIds and itemList outlive this fragment's view and
     * are shared with any fragment of the same activity that requests this view model.
     */
    private val sharedViewModel: ListsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    /**
     * Activity-scoped. Its pending action is cleared before the wishlist button sends a signed-out
     * user to login.
     */
    private val loginViewModel: PendingActionViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Holder given to the sorting sheet; onSortingClicked replaces its list each time.
     */
    private val sortingValue = AMSSortingValue()
    /**
     * Maps each sort option's display label to a sort name such as priceAsc. onSortingClicked
     * rebuilds it, and onItemClick looks up the label the sheet returns.
     */
    private var sortingMap = HashMap<String, String>()

    /**
     * Products of the current load, appended by addProducts. Add to cart, open details and the
     * empty-state check all read it.
     */
    private val products = ArrayList<Value>()

    /**
     * The JVM getter is named rewardsViewModel so that it does not clash with getProductViewModel
     * below.
     */
    @get:JvmName("rewardsViewModel")
    private val productViewModel: CartRewardsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * onViewCreated observes errorMessage, rewardsCode and rewardsDetails of this activity-scoped
     * view model through this getter.
     */
    open fun getProductViewModel(): CartRewardsViewModel = productViewModel

    /**
     * onViewCreated replaces this from the product_view_style setting (only "grid" gives true),
     * and toggleProductsUi can change it later. It is read when ProductListContent builds the
     * list.
     */
    private var isGridView: Boolean = true;

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentProductListComposeBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<ListViewModel> = ListViewModel::class.java

    override fun createRepository() = SimpleApiRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    /**
     * Signed-in user's id, read from the login data in onViewCreated and used by verifyPurchase.
     */
    private var userId: String? = ""
    /**
     * One second must pass between accepted isIAP taps.
     */
    private val minClickInterval = 1000L

    /**
     * Only records the layout choice. The list uses it the next time ProductListContent calls
     * createProductList.
     */
    override fun toggleProductsUi(isGridView: Boolean) {
        this.isGridView = isGridView
    }

    /**
     * A count of 0 hides the badge text. Any other count shows it and also asks the activity to
     * refresh its own cart count. Example: stored cart lines with quantities 2 and 3 give a badge
     * of 5 in onViewCreated.
     */
    private fun updateCartBadge(count: Int) {
        if (count == 0) {
            binding.titleBarPosts.setCartText("0", View.GONE)
        } else {
            binding.titleBarPosts.setCartText(count.toString(), View.VISIBLE)
            (activity as HomeActivity).refreshCartCount()
        }
    }

    /**
     * Theme color read when the fragment is constructed; onViewCreated applies it to the root view
     * as ARGB.
     */
    private val backgroundColor = AMSThemeColorUtils.getProductDetailBackColor()
    private var searchText = ""
    /**
     * Cart count text shown by the list view. It starts from the count argument and is then set by
     * onCountChanged.
     */
    private var cartCount = ""

    /**
     * Filter and sort controls appear only on a plain listing (neither from search nor from a
     * home-screen section), and each only when its setting is 1. When online it builds the list
     * and calls loadProducts, which runs each time this body is composed. When offline it hides
     * the progress bar and tells the list view it timed out.
     */
    @Composable
    private fun ProductListContent() {
        val isFilterVisible: Boolean
        val isSortingVisible: Boolean
        if (!fromSearch && !fromHomeScreenSection) {
            isFilterVisible = ColorHelper.defaultData?.theme?.app_settings?.product_settings?.show_filter_on_listing_page == 1
            isSortingVisible = ColorHelper.defaultData?.theme?.app_settings?.product_settings?.show_sort_on_listing_page == 1
        } else {
            isFilterVisible = false
            isSortingVisible = false
        }

        if (AppSettings2.isNetworkAvailable(requireContext())) {
            binding.ivNoInternet.visibility = View.GONE
            binding.amsProductListComposeView.createProductList(
                isGridView, isFilterVisible, isSortingVisible
            )
            loadProducts()
        } else {
            binding.progressBar.visibility = View.GONE
            binding.amsProductListComposeView.SetTimeOut(false)
        }
    }

    /**
     * Starts a fresh load from either source: the section path builds its own pager, while the
     * query path clears the view model's list and collects it again.
     */
    private fun loadProducts() {
        // The products of the earlier load go with it.
        products.clear()
        if (fromHomeScreenSection) {
            loadSectionProducts()
            return
        }

        // A refresh loads the list again from the first page.
        viewModel.clearList()
        collectProducts()
    }

    /**
     * Shows the view model's products. The collectors of an earlier call are cancelled first, so a
     * refresh does not add more. updateData is also called once directly, so the view reflects
     * isRefreshing before the first load state arrives.
     */
    private fun collectProducts() {
        collectors.forEach { it.cancel() }
        collectors = listOf(
            viewLifecycleOwner.lifecycleScope.launch { ProductListCollector(this@ProductListComposeFragment).collectProducts() },
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadStateFlow.collect { state ->
                    binding.amsProductListComposeView.updateData(isRefreshing)
                }
            }
        )
        binding.amsProductListComposeView.updateData(isRefreshing)
    }

    /**
     * Builds a pager over ProductPagingSource for the trimmed section id and stores its flow in
     * viewModel.sourceFlow before collecting. A missing or blank id returns without loading.
     * cachedIn keeps the loaded pages for the life of the view model's scope, and each call
     * replaces the flow with one from a new Pager.
     */
    private fun loadSectionProducts() {
        val sectionId = homeScreenSectionId?.trim().orEmpty()
        if (sectionId.isEmpty()) return

        val data = ApiData.instance.getDefaultData(requireContext())
        val apiInterface = remoteDataSource.buildApi(ApiInterface::class.java)
        val repo = SectionRepository(apiInterface)
        val context = requireContext()

        // The paging source gets this fragment as its listener, together with the view model's
        // isRefreshing and hasNext flags, which onViewCreated sets from two review settings.
        viewModel.sourceFlow = Pager(
            config = PagingConfig(pageSize = 1, initialLoadSize = 1),
            initialKey = null,
            pagingSourceFactory = {
                ProductPagingSource(repo, sectionId, this, context, data, viewModel.isRefreshing, viewModel.hasNext)
            }
        ).flow.cachedIn(viewModel.viewModelScope)
        collectProducts()
    }

    /**
     * The AddToCartCallback, carrying the variation id and the product, is passed as the success
     * action of the dynamic-options access check. When offline the tap does nothing.
     */
    override fun addToCart(item: AMSPostListValue, variationId : Int) {
        val id = item.itemId ?: return
        // Only products already passed to addProducts can be added or opened, and an unknown id
        // does nothing. The list is emptied when the products load again.
        val product = products.firstOrNull { it.id.toString() == id } ?: return
        val callback = AddToCartCallback(variationId, this, product)
        if (AppSettings2.isNetworkAvailable(requireContext())) {
            requestDynamicOptions(id, callback, null)
        }
    }

    /**
     * Unlike addToCart, no network check is made here; the NavigationTask is the success action of
     * the same access check.
     */
    override fun openProductDetails(item: AMSPostListValue) {
        val id = item.itemId ?: return
        val product = products.firstOrNull { it.id.toString() == id } ?: return
        val action = NavigationTask(9, id, this, product)
        requestDynamicOptions(id, action, null)
    }


    /**
     * Requests access to the dynamic_options feature for one item. The params come from the iap_
     * arguments (null when an argument is missing) plus the product id. onSuccess is passed
     * straight to BillingHelper, and onFailure is wrapped in a DynamicOptionsCallback.
     */
    private fun requestDynamicOptions(
        productId: String,
        onSuccess: (() -> Any?)?,
        onFailure: (() -> Unit)?
    ) {
        val data = ApiData.instance.getDefaultData(requireContext())
        val params = hashMapOf(
            Pair("slug", arguments?.getString("iap_slug")),
            Pair("rest_base", arguments?.getString("iap_rest_base")),
            Pair("post_type", arguments?.getString("iap_post_type")),
            Pair("item_type", arguments?.getString("iap_item_type")),
            Pair("item_id", productId)
        )
        val callback = DynamicOptionsCallback(onFailure)

        BillingHelper.checkAccess(this, "dynamic_options", data, params, false, callback, onSuccess)
    }

    /**
     * Called with each batch of loaded products and appends without removing duplicates, which is
     * why every reload empties the list first.
     */
    override fun addProducts(items: List<Value>) {
        products.addAll(items)
    }


    /**
     * Example: taps at 10000 and 10600 ms differ by 600, so the second is dropped and
     * lastClickTime stays 10000; a tap at 11000 differs by exactly 1000 and is accepted. When the
     * theme's Android IAP status is 1, LoadInAppPurchaseDetails runs on the IO dispatcher with the
     * callback; otherwise isIAP(false) is called at once.
     */
    override fun isIAP(id: String, isIAP: (isIAP: Boolean) -> Unit) {
        // Ignore repeated taps within minClickInterval
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < minClickInterval) {
            return
        }
        lastClickTime = currentTime

        val androidStatus = ColorHelper.defaultData?.theme?.subscription_add_ons?.iap?.data?.android?.status

        if (androidStatus != null && androidStatus == 1) {
            lifecycleScope.launch(Dispatchers.IO) {
                LoadInAppPurchaseDetails(this@ProductListComposeFragment, id, isIAP)
            }
        } else {
            isIAP(false)
        }
    }

    override fun onPurchaseUpdated(purchase: Purchase){

    }

    /**
     * Only purchases in the PURCHASED state are handled; every other state is ignored. The model
     * carries the package name, the purchase token and the user id.
     */
    override fun verifyPurchase(purchase : Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            var mUserId = userId

            val packageName = requireContext().packageName
            val purchaseToken = purchase.purchaseToken

            val model = IAPModel(
                packageName,
                purchaseToken,
                mUserId
            )

            // Verification is requested only for a non-empty user id (the signed-in user's), and
            // the !! throws if the verify-purchase URL is absent. The result observer is attached
            // once, for the screen's life, so each result is shown once.
            mUserId = userId
            if (!mUserId.isNullOrEmpty()) {
                val apiUrl = ColorHelper.defaultData?.api_version_info?.api_ams_wc_post_verify_purchase?.apiUrl
                viewModel.verifyPurchase(apiUrl!!, model)
            }
            if (!viewModel.iapLive.hasObservers()) viewModel.iapLive.observe(this, Observer(this::showPurchaseResult))
        }
    }

    /**
     * Opens TransactionStatusFragment with is_success. A failure also sets show_order to false,
     * while a success leaves show_order out.
     */
    private fun showPurchaseResult(success: Boolean) {
        val fragment = TransactionStatusFragment()
        val bundle = Bundle()
        if (!success) bundle.putBoolean("show_order", false)
        bundle.putBoolean("is_success", success)
        fragment.arguments = bundle
        navigateTo(fragment)
    }

    /**
     * Keeps cartCount and the list view's count in step.
     */
    override fun onCountChanged(count: Int) {
        cartCount = count.toString()
        binding.amsProductListComposeView.count(cartCount)
    }

    override fun onRetry() {

    }

    /**
     * Arguments are read first so that fromHomeScreenSection selects the branch. queryData is
     * filled before it is assigned to viewModel.filters, and the sort and filter observers are
     * attached before the Compose content starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.defaultData = ApiData.instance.getDefaultData(requireContext())

        viewModel.productListener = this
        userId = ApiData.instance.getLoginData(requireContext()).user_id
        AppSettings2.currentScreen = "ProductListFragment"
        binding.titleBarPosts.setTitleBarListener(this)
        binding.root.setBackgroundColor(backgroundColor.toArgb())
        isGridView = ColorHelper.defaultData?.theme?.app_settings?.product_settings?.product_view_style == "grid"

        val args = arguments
        // A missing flag reads as false and a missing section id as null.
        fromHomeScreenSection = args?.getBoolean("fromHomeScreenSection") ?: false
        homeScreenSectionId = args?.getString("homeScreenSectionId")
        try {
            args?.let {
                if (it.containsKey("fromSearch")) {
                    fromSearch = it.getBoolean("fromSearch")
                }
            }
            // Only a fragment opened from the bottom bar changes the left button: a menu button if
            // the activity has a menu, otherwise none.
            if (args?.containsKey("fromBottom") == true && args.getBoolean("fromBottom")) {
                val homeActivity = requireActivity() as HomeActivity
                if (homeActivity.isMenuEnabled) {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val data = ApiData.instance.getDefaultData(requireContext())
        val rightButtonList = ArrayList<AMSTitleBar.RightButtonType>()
        // Right buttons are set only when product settings exist. Search depends on its setting;
        // cart is added unless login is disabled or the service is 4 or 2; wishlist needs both the
        // app-wide flag and the listing-page setting.
        if (data.theme?.app_settings?.product_settings != null) {
            if (data.theme?.app_settings?.product_settings?.show_product_search_bool == 1) {
                showProductSearch = true
                rightButtonList.add(AMSTitleBar.RightButtonType.SEARCH)
            }
            if (data.theme?.app_settings?.general_settings?.disable_login_signup_module != 1 && data.service != 4 && data.service != 2)
                rightButtonList.add(AMSTitleBar.RightButtonType.CART)
            val wishlistEnabled = AppSettings2.isWishlistEnabled
            if (wishlistEnabled && data.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1)
                rightButtonList.add(AMSTitleBar.RightButtonType.WISH)
            binding.titleBarPosts.setRightButton(rightButtonList)
        }

        try {
            val settingsData = ApiData.instance.getSettingsData(requireContext())
            if (settingsData != null) {
                // Each store setting is found by id and only its first match counts. A value of
                // yes turns on, in order, in-stock-only results, the view model's isRefreshing
                // flag and its hasNext flag.
                val outOfStock = settingsData.filter { it.id == "woocommerce_hide_out_of_stock_items" }
                if (outOfStock.isNotEmpty() && outOfStock[0].value == "yes")
                    queryData["stock_status"] = "instock"

                val reviewFilter = settingsData.filter { it.id == "woocommerce_enable_review_rating" }
                if (reviewFilter.isNotEmpty() && reviewFilter[0].value == "yes")
                    viewModel.isRefreshing = true

                val reviewRating = settingsData.filter { it.id == "woocommerce_enable_reviews" }
                if (reviewRating.isNotEmpty() && reviewRating[0].value == "yes")
                    viewModel.hasNext = true
            }

            binding.titleBarPosts.setTitleBarListener(this)
            if (fromHomeScreenSection) {
                val postTitle = args?.getString("postTitle")
                binding.titleBarPosts.setTitleBarHeading(postTitle ?: "")
            } else {
                // A missing product_url, filter_url or productListTitle becomes the text "null"
                // here, because toString is called on a nullable value.
                viewModel.query = args?.getString("product_url").toString()
                viewModel.lastQuery = args?.getString("product_url").toString()
                cartCount = args?.getString("count") ?: ""
                binding.amsProductListComposeView.count(cartCount)
                binding.titleBarPosts.setTitleBarHeading(args?.getString("productListTitle").toString())
                viewModel.getFilters(args?.getString("filter_url").toString())

                val (orderby, order) = AppSettings2.getDefaultSorting(
                    ApiData.instance.getSettingsData(requireContext())
                )

                // An order passed in arguments wins over the store default, in the query and in
                // the sortData it is seeded with. The query starts with the orderby sortData is
                // seeded with, so the first load already comes in that order.
                queryData["order"] = args?.getString("order") ?: order

                // Only the list's first view starts from the default sort and no filters; back from
                // the filter screen it keeps the sort and the filters picked.
                if (!contentLoaded) {
                    sharedViewModel.itemIds.clear()
                    if (args != null && args.containsKey("order_by")) {
                        val orderByValue = args.getString("order_by") ?: orderby
                        queryData["orderby"] = orderByValue
                        // LiveData gives its current value to a newly attached observer, so this
                        // seeded sort reaches onFiltersApplied once the observer below becomes
                        // active.
                        sharedViewModel.sortData.value = Triple(queryData["order"] as String, orderByValue, true)
                    } else {
                        queryData["orderby"] = orderby
                        sharedViewModel.sortData.value = Triple(queryData["order"] as String, orderby, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The badge starts from the cart lines stored on the device; onCartCountLoaded replaces it
        // when the cart response arrives.
        val cartItemCount = ApiData.instance.getCartProducts(requireContext()).sumOf { it.quantity.toInt() }
        updateCartBadge(cartItemCount)

        if (!fromHomeScreenSection) {
            // Each request of the query-based list asks for 20 products.
            queryData["limit"] = 20
            viewModel.filters = queryData
        }

        if (!fromHomeScreenSection) {
            // Only the query-based list listens for list results, loaded filters and sort changes.
            viewModel.listLive.observe(viewLifecycleOwner, Observer(this::updateList))
            sharedViewModel.messageState.observe(viewLifecycleOwner, Observer(this::onFiltersLoaded))
            this.sharedViewModel.sortData.observe(viewLifecycleOwner, Observer(this::onFiltersApplied))
        }
        binding.amsProductListComposeView.setListener(this)
        // Image shape and ratio are applied only when the settings contain them.
        data.theme?.app_settings?.product_settings?.image_shape_on_listing_page?.let(binding.amsProductListComposeView::setImageShape)
        data.theme?.app_settings?.product_settings?.image_ratio_on_listing_page?.let(binding.amsProductListComposeView::setImageRatio)

        // When offline, contentLoaded is reset to false, so the first showProductList after
        // reconnecting sets the content rather than refreshing.
        if (checkInternet(requireContext(), this)) {
            binding.ivNoInternet.visibility = View.GONE
            binding.cvProductList.setContent { ProductListContent() }
            contentLoaded = true
        } else {
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
            contentLoaded = false
        }

        // These observers are attached for both list sources and mostly switch the progress bar or
        // show an error message.
        viewModel.detailLive.observe(viewLifecycleOwner, Observer(this::onItemDetailLoaded))
        viewModel.resultLive.observe(viewLifecycleOwner, Observer(this::updateCheckout))
        viewModel.wishListLive.observe(viewLifecycleOwner, Observer(this::onWishlistLoaded))
        getProductViewModel().errorMessage.observe(viewLifecycleOwner, Observer(this::showRewardsError))
        getProductViewModel().rewardsCode.observe(viewLifecycleOwner, Observer(this::updateLoyalty))
        getProductViewModel().rewardsDetails.observe(viewLifecycleOwner, Observer(this::handleRewardDetails))
        viewModel.cartLive.observe(viewLifecycleOwner, Observer(this::onCartCountLoaded))
        // Back online, the list shows (and loads) in place of the no-internet image.
        NetworkMonitor.status.observe(viewLifecycleOwner) { online ->
            if (online && binding.ivNoInternet.visibility == View.VISIBLE) showProductList()
        }
    }

    /**
     * Maps the picked label to an orderby and an order: priceAsc gives price/asc, priceDesc gives
     * price/desc, and any other name is used as the orderby with desc. Example: the price-desc
     * label maps to priceDesc, so sortData becomes (desc, price, true). The sortData observer
     * reloads through onFiltersApplied, and refreshList also starts a load.
     */
    override fun onItemClick(index: Int, name: String, twoPane: Boolean) {
        var orderBy = sortingMap[name].toString()
        val order = when {
            orderBy == "priceAsc" -> {
                orderBy = "price"
                "asc"
            }
            orderBy == "priceDesc" -> {
                orderBy = "price"
                "desc"
            }
            else -> "desc"
        }

        Log.d("SortDebug", "onItemClick - name: $name, sortingMap value: ${sortingMap[name]}, final orderBy: $orderBy, order: $order")
        sharedViewModel.sortData.value = Triple(order, orderBy, true)
        refreshList()
    }

    override fun onFilterClicked() {
        navigateTo(ProductFilterFragment())
    }

    /**
     * Each time the fragment becomes visible again, it reloads if AppSettings2.needsRefresh is set
     * and then clears the flag, so the reload happens once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (AppSettings2.needsRefresh) {
                refreshList()
                AppSettings2.needsRefresh = false
            }
        }
    }

    /**
     * When offline it shows the no-internet image but leaves the list view visible, unlike
     * showNoInternet.
     */
    override fun refreshList() {
        if (checkInternet(requireContext(), this)) {
            binding.ivNoInternet.visibility = View.GONE
            onRefreshButtonClick()
        } else {
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        handleLeftButton(leftButton, this)
    }

    /**
     * Search opens SearchFragment in product or post mode depending on the current setting.
     * Product mode passes on this screen's iap_ arguments with product defaults, and post mode
     * uses fixed post values. Cart and wishlist each go through BillingHelper's access check with
     * a navigation action. Wishlist first requires the isLoggedIn preference; without it, pending
     * actions are cleared and login opens.
     */
    override fun onRightButtonClick(leftButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(leftButton)
        val data = ApiData.instance.getDefaultData(requireContext())
        showProductSearch = data.theme?.app_settings?.product_settings?.show_product_search_bool == 1
        when (leftButton) {
            AMSTitleBar.RightButtonType.SEARCH -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromSearch", true)
                if (showProductSearch) {
                    // Product search mode
                    bundle.putBoolean("search_product", true)
                    bundle.putString("iap_slug", arguments?.getString("iap_slug") ?: "product")
                    bundle.putString("iap_rest_base", arguments?.getString("iap_rest_base") ?: "product")
                    bundle.putString("iap_post_type", arguments?.getString("iap_post_type") ?: "product")
                    bundle.putString("iap_item_type", arguments?.getString("iap_item_type") ?: "post_type")
                } else {
                    // Post search mode
                    bundle.putBoolean("search_post", true)
                    bundle.putString("iap_slug", "post")
                    bundle.putString("iap_rest_base", "posts")
                    bundle.putString("iap_post_type", "posts")
                    bundle.putString("iap_item_type", "post_type")
                }
                fragment.arguments = bundle
                navigateTo(fragment)
            }

            AMSTitleBar.RightButtonType.CART -> {
                val settingsData = ApiData.instance.getSettingsData(requireContext())
                val callback = NavigationTask(data, settingsData, 1, this)
                BillingHelper.checkAccess(this, "cart", data, null, false, null, callback)
            }

            AMSTitleBar.RightButtonType.WISH -> {
                val sharedPreferences =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)
                if (!isLoggedIn) {
                    loginViewModel.clearPending()
                    navigateTo(LoginFragment())
                    return
                }

                BillingHelper.checkAccess(this, "wishlist", data, null, false, null, ThunkDispatcher(this, 10))
            }

            else -> {}
        }
    }

    /**
     * Runs when online, or when offline mode is enabled. isRefreshing is set before loading so
     * that collectProducts passes true to updateData.
     */
    override fun onRefreshButtonClick() {
        if(checkInternet(requireContext(), this) || AMSColorUtils.isOfflineModeEnabled()) {
            (requireActivity() as HomeActivity).updateBottomBarVisibility()
            isRefreshing = true;
            if (fromHomeScreenSection) {
                loadSectionProducts()
            } else {
                loadProducts()
            }
        }
    }

    /**
     * Builds the sort sheet from the first settings entry with the default-catalog-orderby id:
     * each of its options becomes a row, and sortingMap is rebuilt from label to sort name. The
     * current choice comes from sortData, with desc and popularity used when no sort has been set.
     * The !! throws if settings data is absent.
     */
    override fun onSortingClicked() {
        val settingsData = ApiData.instance.getSettingsData(requireContext())
        val sortingValues = sharedViewModel.sortData.value

        val currentOrder = sortingValues?.first ?: "desc"
        val orderbyValue = sortingValues?.second ?: "popularity"

        Log.d("SortDebug", "Current sort from sharedViewModel - orderby: $orderbyValue, order: $currentOrder")
        Log.d("SortDebug", "sharedViewModel.sortData.value: ${sortingValues}")
        Log.d("SortDebug", "queryData contents: $queryData")

        val sortingList = ArrayList<AMSValueList>()
        sortingMap = HashMap()

        for (setting in settingsData!!) {
            if (setting.id != "woocommerce_default_catalog_orderby") continue
            val optionsMap: Map<String, String> = setting.getOptionsMap()
            val defaultValue = setting.value

            optionsMap.entries.forEachIndexed { index, entry ->
                val option = entry.value
                val key = entry.key

                // Compare the option with the current sort data
                var selected = (key == "price" && orderbyValue == "price" && currentOrder == "asc") ||
                        (key == "price-desc" && orderbyValue == "price" && currentOrder == "desc") ||
                        (key == "date" && orderbyValue == "date") ||
                        (key == "rating" && orderbyValue == "rating") ||
                        (key == "popularity" && orderbyValue == "popularity") ||
                        (key == "menu_order" && orderbyValue == "menu_order")

                Log.d("SortDebug", "Comparing: key='$key', currentOrderBy='$orderbyValue', currentOrder='$currentOrder' -> check1=$selected")

                // The store default is also marked only when sortData holds an empty orderby; a
                // null sortData uses popularity instead.
                if (orderbyValue.isEmpty() && key == defaultValue) {
                    Log.d("SortDebug", "Using default WooCommerce setting for key='$key'")
                    selected = true
                }

                // The two price keys get names that also carry the order, which onItemClick splits
                // back into price with asc or desc; every other key passes through unchanged.
                val sortName = when (key) {
                    "popularity" -> "popularity"
                    "price" -> "priceAsc"
                    "price-desc" -> "priceDesc"
                    "date" -> "date"
                    "rating" -> "rating"
                    "menu_order" -> "menu_order"
                    else -> key
                }
                Log.d("SortDebug", "Option: $option (key: $key) - selected: $selected")
                sortingList.add(AMSValueList(index, option, selected))
                sortingMap[option] = sortName
            }
            break
        }

        // distinct relies on AMSValueList equality, and the rows are then ordered by sortName
        // rather than by option order.
        val finalSortingList = sortingList
            .distinct()
            .sortedBy { it.sortName }
        sortingValue.setSortingList(finalSortingList)
        Log.d("SortDebug", "Final sort options: ${finalSortingList.map { "${it.sortName} (selected: ${it.sortCheck})" }}")
        // A new sheet is created each time and shown on the activity's fragment manager with this
        // fragment as its listener, so the pick comes back to onItemClick.
        val sortingFragment = AMSSortingComposeView()
        sortingFragment.setSortingList(sortingValue)
        sortingFragment.setListener(this)
        sortingFragment.show(
            requireActivity().supportFragmentManager,
            sortingFragment.tag
        )
    }

    /**
     * On success the badge shows the sum of item quantities; the !! throws on a success that has
     * no data. Loading shows the progress bar, and both success and error hide it.
     */
    private fun onCartCountLoaded(resource: Resource<CartDetails?>) {

        when (resource.status) {
            Status.SUCCESS -> {
                val cartDetails = resource.data
                hideProgress()
                updateCartBadge(cartDetails!!.items.sumOf { it.quantity.toInt() })
            }

            Status.ERROR -> {
                hideProgress()
            }

            Status.LOADING -> showProgress()
        }
    }

    /**
     * Whatever the message is, only the progress bar changes.
     */
    private fun showRewardsError(resource: Resource<String>) {
        when (resource.status) {
            Status.SUCCESS -> {
                hideProgress()
            }

            Status.ERROR -> {
                hideProgress()
            }

            Status.LOADING -> showProgress()
        }
    }

    /**
     * Only success has an effect: the loaded filters go to viewModel.setFilters together with this
     * fragment.
     */
    private fun onFiltersLoaded(resource: Resource<List<FilterResponse>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                resource.data?.let {
                    viewModel.setFilters(it, this)
                }
            }

            Status.ERROR -> {

            }

            Status.LOADING -> {

            }

            null -> {}
        }
    }

    /**
     * Turns the shared sort and filter choice into one request that starts again at page 1. Every
     * filter listed in itemList is first removed from viewModel.filters; then each picked filter
     * is added as its id mapped to its comma-joined term ids. Example: (asc, price, true) with
     * filter 7 picking terms 12 and 15 gives order=asc, orderby=price, page=1, 7=12,15. The lists
     * are emptied and the view shows refreshing before loading starts.
     */
    private fun onFiltersApplied(sortData: Triple<String, String, Boolean>?) {
        val map = HashMap<String, String>()
        sortData?.let {
            map["order"] = it.first
            map["orderby"] = it.second
        }
        map["page"] = "1"
        // The filter screen's choice (ListsViewModel itemIds): each filter with the terms picked.
        for (filter in sharedViewModel.itemList) viewModel.filters.remove((filter as AMSFilterModel).itemId)
        for (filter in sharedViewModel.itemIds) {
            val picked = filter as AMSFilterModel
            map[picked.itemId.toString()] = picked.itemList.orEmpty().joinToString(",") { it.itemId.toString() }
        }
        viewModel.setOrderBy(map)
        viewModel.clearList()
        products.clear()
        isRefreshing = true
        binding.amsProductListComposeView.updateData(isRefreshing)
        viewModel.loadProducts(map)
    }

    /**
     * An error shows its message as a short toast. Loading shows the progress bar, and both
     * success and error hide it.
     */
    private fun onWishlistLoaded(myResult: Resource<*>?) {
        when (myResult?.status) {
            Status.SUCCESS -> {
                hideProgress()
            }

            Status.ERROR -> {
                Toast.makeText(
                    requireContext(),
                    myResult?.message,
                    Toast.LENGTH_SHORT
                ).show()
                hideProgress()
            }

            Status.LOADING -> {
                showProgress()
            }

            null -> {}
        }
    }

    /**
     * Handles reward details the same way onWishlistLoaded handles wishlist results.
     */
    private fun handleRewardDetails(myResult: Resource<*>?) {
        when (myResult?.status) {
            Status.SUCCESS -> {
                hideProgress()
            }

            Status.ERROR -> {
                val message = myResult?.message
                Toast.makeText(
                    requireContext(),
                    message,
                    Toast.LENGTH_SHORT
                ).show()
                hideProgress()
            }

            Status.LOADING -> {
                showProgress()
            }

            null -> {}
        }
    }

    private fun updateLoyalty(value: Any?) {
        // The cart total (an Int, CartRewardsViewModel.cartTotal) comes through the same LiveData;
        // only a Resource is a loyalty result.
        val myResult = value as? Resource<*>
        when (myResult?.status) {
            Status.SUCCESS -> {
            }

            // Only an error shows anything, as a toast with its message; the progress bar is not
            // changed here.
            Status.ERROR -> {
                Toast.makeText(
                    requireContext(),
                    myResult?.message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            Status.LOADING -> {
            }

            null -> {
            }
        }
    }

    /**
     * Only switches the progress bar: loading shows it, and success or error hides it.
     */
    private fun updateCheckout(myResult: Resource<*>?) {
        when (myResult?.status) {
            Status.SUCCESS -> {
                hideProgress()
            }

            Status.ERROR -> {
                hideProgress()
            }

            Status.LOADING -> {
                showProgress()
            }

            null -> {}
        }
    }

    private fun updateList(myResult: Resource<*>?) {
        when (myResult?.status) {
            Status.SUCCESS -> {

            }

            Status.ERROR -> {

            }

            Status.LOADING -> {

            }

            null -> {}
        }
    }

    override fun onSearchBarClicked() {
        super.onSearchBarClicked()
    }

    override fun onSearchClearClicked() {
        super.onSearchClearClicked()
    }

    override fun onSearchFinished(searchText: String) {
        super.onSearchFinished(searchText)
    }

    /**
     * Clears the purchase callback that onAttach set, so purchase events stop reaching this
     * fragment once it is detached.
     */
    override fun onDetach() {
        super.onDetach()
        val app = requireActivity().application as BaseApplication
        app.purchaseCallback = null
    }

    /**
     * The application holds one purchase callback, so a fragment attached later replaces this one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = requireActivity().application as BaseApplication
        app.purchaseCallback = this
    }

    override fun onCloseClick() {
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    /**
     * Gives the paging code an empty string together with the fragment's context.
     */
    override fun getPagingContext(): Pair<String, Context> {
        return Pair("", requireContext())
    }

    /**
     * contentLoaded is left unchanged here, so the next showProductList calls refreshList.
     */
    override fun showEmptyState() {
        binding.cvProductList.setContent { EmptyState() }
    }

    /**
     * The empty state appears only after a successful load that added no products; a failed load
     * just hides the progress bar.
     */
    override fun onProductsLoaded(success: Boolean) {
        binding.progressBar.visibility = View.GONE
        if (success && products.isEmpty()) {
            binding.cvProductList.setContent { EmptyState() }
        }
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showOrderFailure() {
        showPurchaseResult(false)
    }

    /**
     * The wishlist change runs through the same dynamic-options access check. Both callbacks
     * receive isSuccess so they can report whether the item was updated.
     */
    override fun wishlistClicked(id: String, favourite: Boolean, isSuccess: (isUpdated: Boolean) -> Unit) {
        val onSuccess = WishlistCallback(this, favourite, id, isSuccess)
        val onFailure = WishlistFailureCallback(isSuccess)
        requestDynamicOptions(id, onSuccess, onFailure)
    }

    companion object {
        // Converts the filter response into the filter models shown by the filter screen
        @JvmStatic
        fun toFilterModels(list: List<FilterResponse>): ArrayList<AMSFilterModel> {
            // Each response becomes a model with its id and label, plus one child per value
            // holding the label and the term id as text. An exception stops the loop, and the
            // models built up to that point are returned.
            val filterList = ArrayList<AMSFilterModel>()
            try {
                for (response in list) {
                    val model = AMSFilterModel()
                    model.itemId = response.id
                    model.itemName = response.label
                    val valueList = ArrayList<AMSFilterModel>()
                    for (values in response.values) {
                        val valueModel = AMSFilterModel()
                        valueModel.itemName = values.label
                        valueModel.itemId = values.term_id.toString()
                        valueList.add(valueModel)
                    }
                    model.itemList = valueList
                    filterList.add(model)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return filterList
        }
    }
}
