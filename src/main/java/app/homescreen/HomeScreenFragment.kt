/*
 * Hosts the app's home screen as a full-screen compose view and turns the compose view's callbacks
 * into view-model work and navigation. onCreate builds the view model by hand. onCreateView
 * renders a loading state at once. onViewCreated watches the view model's home state, builds the
 * header from the theme's default data, then starts the first section load. Every state emission
 * passes through createComposeValue, which rebuilds the whole compose value from that state and
 * the current theme, arguments and login flag. The click handlers look items up in the current
 * home state, or in the view model's raw section maps, before they navigate.
 */
package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.RemoteDataSource
import app.jaldetia.android.network.models.asyncDashboard.Image
import app.jaldetia.android.network.models.defaultData.getIconURLForHomeScreen
import app.jaldetia.android.network.models.productDetail.ProductDetailsImageModel
import app.jaldetia.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeValue
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeView
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenIconData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenListener
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import app.home.BookmarkHelper
import app.home.HomeNavigation
import app.home.HomeScreenContentMapper as MapValueParser
import app.home.QuantityChangeReference
import app.home.WishListCartActions
import app.home.WishlistLoginAction
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.network.requests.SectionRepository
import app.utils.ColorHelper
import app.viewmodel.SelectionViewModel as BookmarkSharedViewModel
import app.viewmodel.CartRewardsViewModel as CartSharedViewModel
import viewmodels.GalleryImageViewModel
import app.viewmodel.HomeScreenState
import app.viewmodel.HomeScreenViewModel
import app.viewmodel.PendingActionViewModel as ProfileSharedViewModel
import app.viewmodel.ThunkDispatcher
import app.homescreen.HeaderLeftButtonState as HeaderIconConfig
import app.homescreen.MainMenuFragment as MenuFragment

/**
 * Acts as the compose view's AMSHomeScreenListener: createComposeValue passes this fragment into
 * every compose value, so all the on… callbacks below arrive here.
 */
class HomeScreenFragment : Fragment(), AMSHomeScreenListener {

    /**
     * Assigned in onCreate, so any read before onCreate throws
     * UninitializedPropertyAccessException. It lives exactly as long as this fragment instance,
     * which lets its loading flag, header and sections survive a view being destroyed and
     * recreated.
     */
    lateinit var viewModel: HomeScreenViewModel

    /**
     * Non-null only between onCreateView and onDestroyView, so a state emission that arrives while
     * no view exists is dropped by the safe call in the observer.
     */
    var composeView: AMSHomeScreenComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each fragment instance gets its own API service and repository, so nothing here is
        // shared with other screens.
        val service = RemoteDataSource().buildApi(ApiInterface::class.java)
        val repo = SectionRepository(service)
        // Passing the application context rather than the activity keeps the view model from
        // holding on to the activity.
        viewModel = HomeScreenViewModel(
            repo,
            requireContext().applicationContext
        )
    }

    /**
     * Returns a new compose root each time the view is created, and renders it immediately with
     * isLoading = true, so the user sees a loading screen before the LiveData's first emission.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Full-screen compose root
        val view = AMSHomeScreenComposeView(requireContext()).apply {
            // Fills the container in both directions, so the home screen takes the whole fragment
            // area.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Start with initial loading state
            createHomeScreenView(createComposeValue(HomeScreenState(isLoading = true)))
        }
        // Stored so that the homeState observer in onViewCreated can redraw this same view.
        composeView = view
        return view
    }

    /**
     * Order matters here: the observer is registered before the load starts so that no state
     * published by loadSections is missed. The header is also stored on the view model before
     * loading, because createComposeValue reads viewModel.headerData on every emission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle system back press
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback(false)
        )

        // Observe the Compose state; update the view when state changes
        viewModel.homeState.observe(viewLifecycleOwner) {
            // Every emission rebuilds the full compose value. Theme colors, header icons and the
            // login flag are therefore re-read on each state change, not cached.
            composeView?.createHomeScreenView(createComposeValue(it))
        }

        // Build the header from DefaultData/theme, then start loading the sections
        val baseStyle = viewModel.loadDefaultData()?.theme?.base_style

        // When the default data has no base_style, this method neither builds a header nor starts
        // loading sections.
        if (baseStyle != null) {
            val home_screen_settings = viewModel.loadDefaultData()?.theme?.home_screen_settings
            // The check is case-sensitive: only a type of exactly "text" gives a text logo. A null
            // or other type, such as "Text", takes the image path.
            val isTextLogo = home_screen_settings?.header?.logo?.type == "text"
            // Logo text: from settings when type=="text", else from base_style header_app_name (fallback).
            val logoText = if (!isTextLogo) {
                null
            } else {
                // For example, with type "text" and no logo text, the base style's header_app_name
                // is shown. If that is missing too, logoText is null.
                home_screen_settings?.header?.logo?.text
                    ?: viewModel.loadDefaultData()?.theme?.base_style?.header_app_name
            }
            // Logo image: from settings when type != "text"; if blank → null.
            val logoImage = if (isTextLogo) {
                null
            } else {
                home_screen_settings?.header?.logo?.image?.takeIf { it.isNotEmpty() }?.let { rawImage ->
                    val isAbsoluteUrl =
                        rawImage.startsWith("http://", ignoreCase = true) ||
                        rawImage.startsWith("https://", ignoreCase = true)
                    if (isAbsoluteUrl) rawImage else {
                        viewModel.loadDefaultData()?.getIconURLForHomeScreen(rawImage)
                            ?: ApiData.getInstance().getHomeScreenMediaUrl(rawImage)
                    }
                }
            }
            // Alignment must come from settings (alignment == "center")
            val centerLogo = home_screen_settings?.header?.logo?.alignment == "center"

            // The third argument is false here. createComposeValue later remaps these same items
            // with the computed header-icon-black flag, replacing this list on every render.
            val headerItems = home_screen_settings?.header?.items
            val mappedHeaderIcons = viewModel.mapHeaderIcons(headerItems, baseStyle, false)

            // Kept on the view model, not in a local, because createComposeValue and
            // onHomeHeaderItemClick both read it later.
            viewModel.headerData = AMSHomeScreenHeaderData(
                logoText,
                logoImage,
                centerLogo,
                mappedHeaderIcons
            )

            // Load data after header is set
            if (!viewModel.isLoading) {
                // The flag is set before the coroutine starts. A recreated view calling
                // onViewCreated again then skips a second load while the first is still running or
                // after it has finished.
                viewModel.isLoading = true
                viewModel.startLoading()
                viewModel.viewModelScope.launch {
                    viewModel.loadSections()
                }
            }
        }
    }

    /**
     * Only the view reference is dropped here. The view model and its loaded data stay, so a
     * recreated view is filled from the existing state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        composeView = null
    }

    /**
     * Runs after onDestroyView, once the fragment itself is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Built directly, the view model is never cleared: its loads end with this fragment.
        viewModel.viewModelScope.cancel()
    }

    // Map the compose UI calls back to the ViewModel/navigation
    override fun onHomeScreenImageClick(identifier: String?, imageUrl: String?) {
        // A single image opens the gallery at index 0. A null or empty URL does nothing.
        if (!imageUrl.isNullOrEmpty()) {
            openImageGallery(0, listOf(imageUrl))
        }
    }

    override fun onHomeHeaderMenuClick() {
        // Open menu fragment over the home; back returns to it
        (activity as? HomeActivity)?.openFragment(MenuFragment(), true)
    }

    /**
     * Delegates to the activity's normal back-button handling for title bars, passing this
     * fragment as the caller.
     */
    override fun onHomeHeaderBackClick() {
        (activity as? HomeActivity)?.onLeftButtonClick(
            AMSTitleBar.LeftButtonType.BACK, this
        )
    }

    /**
     * Matches on each icon's position field, not on its index in the list. If no icon matches, or
     * the match has no navigation, the click is ignored.
     */
    override fun onHomeHeaderItemClick(position: Int) {
        val headerIcon = viewModel.headerData?.headerIcons?.firstOrNull { it.position == position }
        val navigation = headerIcon?.navigation ?: return
        HomeNavigation.openNavigationTarget(this, navigation, null)
    }

    /**
     * Ignored while any load is in progress. Otherwise every cached piece of home data and both
     * timestamps are reset, so the following loadSections starts from nothing rather than from the
     * cursor or cache.
     */
    override fun onHomeScreenRefresh() {
        if (viewModel.isLoading) return
        // Clear existing data
        viewModel.homeResponse = null
        viewModel.rawSections = emptyList()
        viewModel.screenData = null
        viewModel.cachedData = null
        viewModel.lastLoadedAt = 0L
        viewModel.lastRefreshedAt = 0L

        // Publishes the cleared state before the reload starts, so the compose view redraws at
        // once instead of showing stale sections.
        viewModel.publishState(true, false)

        // Reload the sections
        if (!viewModel.isLoading) {
            viewModel.isLoading = true
            viewModel.startLoading()
            viewModel.viewModelScope.launch {
                viewModel.loadSections()
            }
        }
    }

    /**
     * Looks the section up by its trimmed id in the currently published state. A blank id or an
     * unknown section does nothing. Posts, Pages and Products each open a list screen with the
     * same three argument keys. Categories and Tags are handed to HomeNavigation, and every other
     * content type is ignored.
     */
    override fun onHomeScreenSectionArrowClick(sectionId: String?) {
        val id = sectionId?.trim()?.takeIf { it.isNotEmpty() } ?: return
        val section = viewModel.homeState.value?.homeScreenData?.sections?.firstOrNull { it.identifier == id } ?: return
        when (section.data) {
            is AMSHomeScreenContentData.Posts -> {
                // A section without header text gets an empty title, not a null argument.
                val titleBarTitle = section.headerText ?: ""
                (activity as? HomeActivity)?.let { activity ->
                    // Navigate to PostComposeListFragment
                    val fragment = PostComposeListFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("fromHomeScreenSection", true)
                            putString("homeScreenSectionId", id)
                            putString("postTitle", titleBarTitle)
                        }
                    }
                    activity.openFragment(
                        fragment,
                        true
                    )
                }
            }
            is AMSHomeScreenContentData.Pages -> {
                val titleBarTitle = section.headerText ?: ""
                (activity as? HomeActivity)?.let { activity ->
                    // Navigate to PageListFragment
                    val fragment = PageListFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("fromHomeScreenSection", true)
                            putString("homeScreenSectionId", id)
                            putString("postTitle", titleBarTitle)
                        }
                    }
                    activity.openFragment(
                        fragment,
                        true
                    )
                }
            }
            is AMSHomeScreenContentData.Categories, is AMSHomeScreenContentData.Tags -> {
                // Passes null for the item id and link text, so HomeNavigation receives the
                // section as a whole, not one of its items.
                HomeNavigation.navigateSectionItem(this, viewModel, id, section, null, null)
            }
            is AMSHomeScreenContentData.Products -> {
                // Products use the same argument keys as posts, including "postTitle" for the
                // title bar text.
                val titleBarTitle = section.headerText ?: ""
                (activity as? HomeActivity)?.let { activity ->
                    // Navigate to ProductListComposeFragment
                    val fragment = ProductListComposeFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("fromHomeScreenSection", true)
                            putString("homeScreenSectionId", id)
                            putString("postTitle", titleBarTitle)
                        }
                    }
                    activity.openFragment(
                        fragment,
                        true
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Only sectionId is used to find the button; itemId plays no part. The first section with that
     * identifier whose data is a Button supplies the navigation. An empty sectionId, or a button
     * without navigation, does nothing.
     */
    override fun onHomeScreenButtonClick(sectionId: String?, itemId: String?) {
        val homeScreenData = viewModel.homeState.value?.homeScreenData ?: return
        // First button section whose identifier matches
        val navigation = if (!sectionId.isNullOrEmpty()) {
            (homeScreenData.sections ?: emptyList()).firstNotNullOfOrNull { section ->
                if (section.identifier == sectionId) section.data as? AMSHomeScreenContentData.Button else null
            }?.value?.navigation
        } else {
            null
        }
        if (navigation != null) {
            HomeNavigation.openNavigationTarget(this, navigation, null)
        }
    }

    /**
     * When sectionId is empty, every Links section is searched, and the first link whose
     * identifier equals itemId wins. When sectionId is given, only that section is searched. For
     * example, itemId "a1" with no sectionId opens the first "a1" found across all link sections.
     */
    override fun onHomeScreenLinkItemClick(sectionId: String?, itemId: String?) {
        val homeScreenData = viewModel.homeState.value?.homeScreenData ?: return
        val navigation = if (!itemId.isNullOrEmpty()) {
            (homeScreenData.sections ?: emptyList()).firstNotNullOfOrNull { section ->
                if (!sectionId.isNullOrEmpty() && section.identifier != sectionId) {
                    return@firstNotNullOfOrNull null
                }
                val linksData = section.data as? AMSHomeScreenContentData.Links
                    ?: return@firstNotNullOfOrNull null
                linksData.value.data?.firstOrNull { it.identifier == itemId }?.navigation
            }
        } else {
            null
        }
        if (navigation != null) {
            HomeNavigation.openNavigationTarget(this, navigation, null)
        }
    }

    /**
     * Works the same way as link clicks, except that carousel items are matched on their id field
     * rather than on identifier.
     */
    override fun onHomeScreenMediaCarouselImageClick(sectionId: String?, itemId: String?) {
        val homeScreenData = viewModel.homeState.value?.homeScreenData ?: return
        val navigation = if (!itemId.isNullOrEmpty()) {
            (homeScreenData.sections ?: emptyList()).firstNotNullOfOrNull { section ->
                if (!sectionId.isNullOrEmpty() && section.identifier != sectionId) {
                    return@firstNotNullOfOrNull null
                }
                val mediaCarouselData = section.data as? AMSHomeScreenContentData.MediaCarousel
                    ?: return@firstNotNullOfOrNull null
                mediaCarouselData.value.data?.firstOrNull { it.id == itemId }?.navigation
            }
        } else {
            null
        }
        if (navigation != null) {
            HomeNavigation.openNavigationTarget(this, navigation, null)
        }
    }


    /**
     * Out-of-range positions are ignored. For example, 3 URLs with position 3 (valid indices 0 to
     * 2) open nothing, while position 2 opens the gallery at the last image.
     */
    override fun onHomeScreenGalleryImageClick(
        identifier: String?,
        imageUrls: List<String>,
        currentImagePosition: Int
    ) {
        if (!imageUrls.indices.contains(currentImagePosition)) return
        openImageGallery(currentImagePosition, imageUrls)
    }

    /**
     * Writes the activity-scoped gallery state first, resetting zoom and setting the start index
     * and images, and only then opens the gallery fragment. The gallery shares this
     * activity-scoped model.
     */
    fun openImageGallery(currentImagePosition: Int, imageUrls: List<String>) {
        galleryViewModel.isZoomed.value = false
        // Each URL becomes an Image with only its src set, copied into an ArrayList in the same
        // order.
        val images = ArrayList(imageUrls.map { Image(src = it) })
        galleryViewModel.imageModel.value = ProductDetailsImageModel(
            currentImagePosition,
            images
        )
        (activity as? HomeActivity)?.openFragment(
            ImageGalleryFragment(),
            true
        )
    }

    /**
     * The product is opened from the raw section maps, not from the compose state.
     */
    override fun onHomeScreenProductClick(identifier: String?, productId: String?) {
        WishListCartActions.openProductById(this, productId, viewModel.rawSections)
    }

    /**
     * Searches the raw sections of item_type "products" for an entry whose ref_id, or else
     * item_id, equals the trimmed id. Only a found product whose ref_data type is "simple"
     * (case-insensitive), or missing, changes the cart directly. Every other case opens the
     * product screen instead: not found, another type such as "variable", or a non-numeric id.
     */
    override fun onHomeScreenProductQuantityChange(
        identifier: String?,
        productId: String?,
        count: Int
    ) {
        val sections = viewModel.rawSections
        val cartViewModel = cartSharedViewModel
        // HomeProductUpdater is handed down as the callback that refreshes the home screen after
        // the cart changes.
        val cartRefresh = HomeProductUpdater(this, 0)
        val trimmedId = productId?.trim() ?: ""

        // Find the raw product entry whose ref_id (or item_id) matches
        var product: Map<*, *>? = null
        if (trimmedId.isNotEmpty()) {
            for (section in sections) {
                if (MapValueParser.asStringOrNull(section["item_type"]) != "products") continue
                val sectionValue = MapValueParser.asStringKeyMap(section["value"]) ?: continue
                val products = MapValueParser.asMapList(sectionValue["products"]) ?: continue
                product = products.firstOrNull { item ->
                    val itemMap = item as Map<*, *>
                    // ref_id takes priority, and item_id is only consulted when ref_id gives no
                    // string.
                    val itemId = MapValueParser.asStringOrNull(itemMap["ref_id"])
                        ?: MapValueParser.asStringOrNull(itemMap["item_id"])
                    itemId == trimmedId
                } as Map<*, *>?
                if (product != null) break
            }
        }

        val refData = if (product != null) MapValueParser.asStringKeyMap(product["ref_data"]) else null
        val productType = MapValueParser.asStringOrNull(refData?.get("type"))
        if (product != null && (productType ?: "simple").equals("simple", ignoreCase = true)) {
            // The id must parse as a Long after trimming. For example, " 42 " gives 42, while
            // "42a" gives null and falls through to opening the product.
            val productLongId = productId?.trim()?.toLongOrNull()
            if (productLongId != null) {
                // A positive count first loads the product's dynamic options and defers the cart
                // update to QuantityChangeReference. A count of zero or less updates the cart
                // quantity directly, with no options call.
                if (count > 0) {
                    WishListCartActions.loadDynamicOptions(
                        this,
                        productLongId,
                        QuantityChangeReference(
                            this, count, productLongId, product, productId, sections, cartViewModel, cartRefresh
                        )
                    )
                    return
                }
                WishListCartActions.updateCartQuantity(
                    this, count, productLongId, product, productId, sections, cartViewModel, cartRefresh
                )
                return
            }
            WishListCartActions.openProductById(this, productId, sections)
        } else {
            WishListCartActions.openProductById(this, productId, sections)
        }
    }

    /**
     * A blank id does nothing. The option loader gets the id as a Long, or 0 when the id is not
     * numeric. The wishlist action itself keeps the trimmed string, with !isDeleting as its add
     * flag, so isDeleting = false means adding.
     */
    override fun onHomeScreenProductWishlistClick(
        identifier: String?,
        productId: String?,
        isDeleting: Boolean
    ) {
        val profileViewModel = profileSharedViewModel
        val wishlistRefresh = HomeProductUpdater(this, 1)
        val trimmedId = productId?.trim() ?: ""
        if (trimmedId.isNotEmpty()) {
            WishListCartActions.loadDynamicOptions(
                this,
                trimmedId.toLongOrNull() ?: 0L,
                WishlistLoginAction(this, trimmedId, !isDeleting, profileViewModel, wishlistRefresh)
            )
        }
    }

    /**
     * Finds the post's trimmed, non-empty link in the matching Posts section. With no sectionId,
     * the first Posts section containing that post is used. Without home state or a post id,
     * postLink is null.
     */
    override fun onHomeScreenPostClick(sectionId: String?, postId: String?) {
        val homeScreenData = viewModel.homeState.value?.homeScreenData
        val postLink = if (homeScreenData != null && !postId.isNullOrEmpty()) {
            (homeScreenData.sections ?: emptyList()).firstNotNullOfOrNull { section ->
                if (!sectionId.isNullOrEmpty() && section.identifier != sectionId) {
                    return@firstNotNullOfOrNull null
                }
                val posts = section.data as? AMSHomeScreenContentData.Posts
                    ?: return@firstNotNullOfOrNull null
                posts.value.data?.firstOrNull { it.identifier == postId }
                    ?.link?.trim()?.takeIf { it.isNotEmpty() }
            }
        } else {
            null
        }
        // A blank post id opens nothing, even when a link was found.
        if (postId != null && postId.isNotBlank()) {
            val webPageUrl = postLink?.trim()?.takeIf { it.isNotEmpty() }
            val defaultData = context?.let { ApiData.getInstance().getDefaultData(it) }
            val enableWebView = defaultData?.theme
                ?.app_settings
                ?.post_settings
                ?.enable_web_view_interface_bool
            // The web page opens only when the post setting is exactly 1 and a link exists. A null
            // setting, any other value, or no link falls back to a post_type navigation target
            // that still carries the link as webUrl.
            if (enableWebView == null || enableWebView != 1 || webPageUrl == null) {
                val target = AMSHomeScreenNavigationTarget(
                    1,
                    null,
                    "post_type",
                    null,
                    postId,
                    postId,
                    webUrl = webPageUrl,
                    screenType = "posts",
                    buttonType = "post"
                )
                HomeNavigation.openNavigationTarget(this, target, null)
            } else {
                HomeNavigation.openWebPageFragment(this, webPageUrl, null, null)
            }
        }
    }

    /**
     * Mirrors onHomeScreenPostClick for pages, but reads cms_settings instead of post_settings.
     * The web page receives the page id and link text as well.
     */
    override fun onHomeScreenPageClick(sectionId: String?, pageId: String?, linkText: String?) {
        val homeScreenData = viewModel.homeState.value?.homeScreenData
        val pageLink = if (homeScreenData != null && !pageId.isNullOrEmpty()) {
            (homeScreenData.sections ?: emptyList()).firstNotNullOfOrNull { section ->
                if (!sectionId.isNullOrEmpty() && section.identifier != sectionId) {
                    return@firstNotNullOfOrNull null
                }
                val pages = section.data as? AMSHomeScreenContentData.Pages
                    ?: return@firstNotNullOfOrNull null
                pages.value.data?.firstOrNull { it.identifier == pageId }
                    ?.link?.trim()?.takeIf { it.isNotEmpty() }
            }
        } else {
            null
        }
        if (pageId != null && pageId.isNotBlank()) {
            val webPageUrl = pageLink?.trim()?.takeIf { it.isNotEmpty() }
            val defaultData = context?.let { ApiData.getInstance().getDefaultData(it) }
            val enableWebView = defaultData?.theme
                ?.app_settings
                ?.cms_settings
                ?.enable_web_view_interface_bool
            // Here the setting is compared as the text "1", ignoring case, and a null setting
            // counts as off. A page with a link but the setting off therefore uses the "page"
            // navigation target.
            if (enableWebView.equals("1", ignoreCase = true) && webPageUrl != null) {
                HomeNavigation.openWebPageFragment(this, webPageUrl, pageId, linkText)
            } else {
                val target = AMSHomeScreenNavigationTarget(
                    1,
                    linkText,
                    "post_type",
                    linkText,
                    pageId,
                    pageId,
                    webUrl = webPageUrl,
                    screenType = "page",
                    buttonType = "page"
                )
                HomeNavigation.openNavigationTarget(this, target, null)
            }
        }
    }

    /**
     * Lets HomeNavigation handle the click in the context of its section first. Only when the
     * section is missing, the identifier is null or navigateSectionItem returns false, a generic
     * taxonomy target for post categories is opened.
     */
    override fun onHomeScreenPostCategoryClick(
        identifier: String?,
        categoryId: String?,
        linkText: String?
    ) {
        var handled = false
        if (identifier != null) {
            // find returns the first section with this identifier. If identifiers repeat, later
            // sections are never used.
            val section = viewModel.homeState.value?.homeScreenData?.sections?.find { it.identifier == identifier }
            if (section != null) {
                handled = HomeNavigation.navigateSectionItem(
                    this, viewModel, identifier, section, categoryId, linkText
                )
            }
        }
        if (!handled) {
            HomeNavigation.openNavigationTarget(
                this,
                AMSHomeScreenNavigationTarget(
                    1,
                    linkText,
                    "taxonomy",
                    linkText,
                    categoryId,
                    categoryId,
                    categoryPageType = "categories",
                    screenType = "posts",
                    buttonType = "category"
                ),
                null
            )
        }
    }

    /**
     * The same fallback pattern as post categories. The generic target differs only in using
     * "tags" as the page type and "post_tag" as the button type.
     */
    override fun onHomeScreenTagClick(identifier: String?, tagId: String?, linkText: String?) {
        var handled = false
        if (identifier != null) {
            val section = viewModel.homeState.value?.homeScreenData?.sections?.find { it.identifier == identifier }
            if (section != null) {
                handled = HomeNavigation.navigateSectionItem(
                    this, viewModel, identifier, section, tagId, linkText
                )
            }
        }
        if (!handled) {
            HomeNavigation.openNavigationTarget(
                this,
                AMSHomeScreenNavigationTarget(
                    1,
                    linkText,
                    "taxonomy",
                    linkText,
                    tagId,
                    tagId,
                    categoryPageType = "tags",
                    screenType = "posts",
                    buttonType = "post_tag"
                ),
                null
            )
        }
    }

    /**
     * The same fallback pattern again, but the generic target points at product categories, with
     * the "product" screen type.
     */
    override fun onHomeScreenProductCategoryClick(
        identifier: String?,
        categoryId: String?,
        linkText: String?
    ) {
        var handled = false
        if (identifier != null) {
            val section = viewModel.homeState.value?.homeScreenData?.sections?.find { it.identifier == identifier }
            if (section != null) {
                handled = HomeNavigation.navigateSectionItem(
                    this, viewModel, identifier, section, categoryId, linkText
                )
            }
        }
        if (!handled) {
            HomeNavigation.openNavigationTarget(
                this,
                AMSHomeScreenNavigationTarget(
                    1,
                    linkText,
                    "taxonomy",
                    linkText,
                    categoryId,
                    categoryId,
                    categoryPageType = "product_cat",
                    screenType = "product",
                    buttonType = "product_cat"
                ),
                null
            )
        }
    }

    /**
     * The bookmark and profile view models are both activity-scoped, so the toggle is visible to
     * other screens in the same activity. isToggled is passed through unchanged.
     */
    override fun onHomeScreenPostBookmarkClick(
        identifier: String?,
        postId: String?,
        isToggled: Boolean
    ) {
        BookmarkHelper.toggleBookmark(
            this,
            bookmarkViewModel,
            profileSharedViewModel,
            postId,
            isToggled,
            ThunkDispatcher(this, 20)
        )
    }

    /**
     * Ad view loading for home screen. Ads are not loaded here; always returns false.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onHomeScreenLoadAdView(
        identifier: String?,
        identifier2: String?,
        adType: String,
        adView: LinearLayout
    ): Boolean {
        // Returning false leaves the supplied adView untouched for every ad type.
        return false
    }

    /**
     * Returns true only when more sections exist, no load is running and the cursor has a
     * non-blank last_section_id. In that case the whole cursor map is passed to loadMoreSections.
     * Any other case returns false and starts nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onHomeScreenLoadMore(
        identifier: String?,
        sectionPosition: Int?,
        lastPostId: String?
    ): Boolean {
        // Pagination: only append more sections when API response has pagination and has_more is true
        val response = viewModel.homeResponse
        if (response?.hasMore == true && !viewModel.isLoading) {
            val lastSectionId = response.cursor?.get("last_section_id") as String?
            if (!lastSectionId.isNullOrBlank()) {
                // Load more sections
                val paginationRaw = viewModel.homeResponse?.cursor
                if (viewModel.isLoading) return true
                viewModel.isLoading = true
                viewModel.startLoading()
                viewModel.viewModelScope.launch {
                    viewModel.loadMoreSections(paginationRaw)
                }
                return true
            }
        }
        return false
    }

    // --- Helper: map ViewModel state to Compose value ---
    fun createComposeValue(state: HomeScreenState): AMSHomeScreenComposeValue {
        val isDarkMode = ColorHelper.getColorMode(requireContext()) == AMSColorUtils.ColorMode.DARK
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // The header is treated as opened from the bottom tab unless the arguments explicitly hold
        // "fromBottom" = false. Missing arguments or a missing key both count as true.
        val fromBottomTab = arguments?.takeIf { it.containsKey("fromBottom") }?.getBoolean("fromBottom") ?: true
        val homeActivity = activity as? HomeActivity
        val baseStyle = ApiData.getInstance().getDefaultData(requireContext()).theme?.base_style
        // Uses the first color parsed from the theme's header icon color. If there is none, it
        // falls back to opaque black.
        val headerIconColor = baseStyle?.header_icon_color_object?.app_data?.let {
            ColorHelper.parseColorModel(it).colorList?.firstOrNull()
        } ?: createColorItem("#000000")

        // Either a menu icon, a back icon or no icon in the header
        val headerIconConfig = if (fromBottomTab && homeActivity != null && homeActivity.isMenuEnabled) {
            val menuIcon = AMSHomeScreenIconData(
                AMSIconUtils.getHeaderHamburgerIconUrl().iconUrl,
                baseStyle?.header_hamburger_menu_icon?.is_black == 1,
                headerIconColor
            )
            HeaderIconConfig(
                true,
                false,
                AMSHomeScreenHeaderIconData("home-menu", menuIcon, position = -1)
            )
        } else if (!fromBottomTab) {
            val backIcon = AMSHomeScreenIconData(
                AMSIconUtils.getHeaderBackIcon().iconUrl,
                baseStyle?.header_back_icon?.is_black == 1,
                headerIconColor
            )
            HeaderIconConfig(
                false,
                true,
                AMSHomeScreenHeaderIconData("home-back", backIcon, position = -1)
            )
        } else {
            HeaderIconConfig(false, false, null)
        }

        // Computed from the final menu/back choice, then applied both to the left icon and to the
        // remapped header items, so they share one color mode.
        val isHeaderIconBlack =
            viewModel.isHeaderIconBlack(headerIconConfig.showMenu, headerIconConfig.showBack)
        val homeScreenData = state.homeScreenData
        val headerBaseStyle = viewModel.loadDefaultData()?.theme?.base_style
        // Keeps the logo fields from the stored header and only swaps in freshly mapped header
        // icons. If no header has been stored yet, both branches yield null.
        val headerData = if (headerBaseStyle != null) {
            val homeScreenSettings = viewModel.loadDefaultData()?.theme?.home_screen_settings
            val headerIconsBlack =
                viewModel.isHeaderIconBlack(headerIconConfig.showMenu, headerIconConfig.showBack)
            viewModel.headerData?.copy(
                headerIcons = viewModel.mapHeaderIcons(
                    homeScreenSettings?.header?.items,
                    headerBaseStyle,
                    headerIconsBlack
                )
            ) ?: viewModel.headerData
        } else {
            viewModel.headerData
        }

        // Copies the left icon with isBlack overridden, so the theme's is_black value set above
        // does not reach the compose view.
        val adjustedHeaderIconData = headerIconConfig.leftIconData?.let { iconData ->
            iconData.copy(icon = iconData.icon?.copy(isBlack = isHeaderIconBlack))
        }

        val isFreePlan = AMSColorUtils.isFreePlan()
        // Defaults to the light grey fallback when the theme has no separator color.
        val separatorColor = defaultData.theme?.base_style?.header_seperator_color_object?.app_data?.let {
            ColorHelper.parseColorModel(it).colorList?.firstOrNull()
        } ?: createColorItem("#E5E5E5")
        // Defaults to the near-black fallback when the theme has no header text color.
        val textColor = defaultData.theme?.base_style?.header_text_color_object?.app_data?.let {
            ColorHelper.parseColorModel(it).colorList?.firstOrNull()
        } ?: createColorItem("#111111")
        // Mode 0 is Context.MODE_PRIVATE. A missing key counts as logged out, and the flag is read
        // again on every render.
        val isUserLoggedIn = requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            .getBoolean("isLoggedIn", false)

        // Passes this fragment as the listener, so every callback from the rendered screen comes
        // back to the overrides above.
        return AMSHomeScreenComposeValue(
            homeScreenData,
            headerData,
            adjustedHeaderIconData,
            this,
            isDarkMode,
            shouldShowMenuIcon = headerIconConfig.showMenu,
            shouldShowBackIcon = headerIconConfig.showBack,
            isHeaderIconBlack = isHeaderIconBlack,
            isFreePlan = isFreePlan,
            headerSeparatorColor = separatorColor,
            headerTextColor = textColor,
            isLoading = state.isLoading,
            isRefreshing = state.isRefreshing,
            headerHeight = state.headerHeight,
            topPadding = state.topPadding,
            bottomPadding = state.bottomPadding,
            bottomBarHeight = state.bottomBarHeight,
            showError = state.showError,
            scrollToTopKey = state.scrollToTopKey,
            refreshKey = state.refreshKey,
            isUserLoggedIn = isUserLoggedIn,
            loadingSectionIds = state.loadingSectionIds,
            loadMoreKey = state.loadMoreKey,
            hasMoreSections = state.hasMoreSections
        )
    }

    /**
     * These activity-scoped models are created lazily on first access, which must happen while the
     * fragment is attached. Other fragments in the same activity share the same instances.
     */
    private val galleryViewModel: GalleryImageViewModel by activityViewModels()

    private val cartSharedViewModel: CartSharedViewModel by activityViewModels()
    private val bookmarkViewModel: BookmarkSharedViewModel by activityViewModels()
    private val profileSharedViewModel: ProfileSharedViewModel by activityViewModels()

    /**
     * Builds the fallback color used when a theme color is missing, always fully opaque and with
     * an empty location.
     */
    fun createColorItem(hex: String): AMSColorItem {
        return AMSColorItem().apply {
            this.hex = hex
            this.alpha = 1.0f
            this.location = ""
        }
    }

}
