/*
 * Shows a list of site pages and picks one of three sources from the fragment arguments when the
 * view is created: a stored "more pages" list from ApiData, a paged home-screen-section query
 * built with Pager, or the view model's pages query with an optional search filter. onViewCreated
 * loads the default data, sets up ads and colours, and then chooses the source.
 * onRefreshButtonClick makes the same choice again. Every page that arrives is added to pagesData,
 * and onItemClick looks up the tapped item there before passing it to BillingHelper.checkAccess.
 * Callbacks from the page list view, the title bar and the paging tracker all come back into this
 * class.
 */
package app.homescreen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import app.viewmodel2.BaseBindingFragment
import app.billing.BillingHelper
import app.base.CoroutineUtils
import app.utils.ColorHelper
import helpers.AdHelper as AdLoader
import app.jaldetia.android.databinding.FragmentPageListComposeBinding
import app.jaldetia.android.interfaces.PagePagingListener
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.commonModel.Title
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.pagesData.PagesData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.jaldetia.android.ui.activities.HomeActivity
import app.viewmodel.NavigationTask
import app.viewmodel.PagingListViewModel
import app.network.requests.AppRepository
import app.network.requests.SectionRepository
import app.paging.KeyedPagePagingSource
import com.appmysite.baselibrary.custompages.AMSPageListComposeListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.custompages.AMSPageUIValue
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch

class PageListFragment :
    BaseBindingFragment<PagingListViewModel, FragmentPageListComposeBinding, AppRepository>(),
    AMSPageListComposeListener, PagePagingListener {

    /**
     * Set at the start of onViewCreated. Because it is lateinit, calling loadPages or onItemClick
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Read from the "open_more_pages" argument in onViewCreated. onRefreshButtonClick checks it
     * again so a refresh uses the same source as the first load.
     */
    private var openMorePages = false
    private var fromHomeScreenSection = false
    /**
     * Can be null. searchPages trims it and does nothing when the result is empty.
     */
    private var homeScreenSectionId: String? = null
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Holds the pages that onItemClick can open, since a tap only acts on an item whose id matches
     * an entry here. onPagesReceived and both more-pages loops add to it, and nothing in this
     * class clears it.
     */
    val pagesData = ArrayList<PagesDataItem>()
    /**
     * Stays empty unless a "searchValue" argument was given. A non-empty value becomes the
     * "search" filter in loadPages.
     */
    private var searchValue = ""
    /**
     * Filled with colours and layout in onViewCreated before any load starts, then passed to
     * showProgressBar.
     */
    private val pageUIValue = AMSPageUIValue()

    override fun refreshList() {
        binding.amsPageListView.updateData()
    }

    /**
     * Shows the timeout only when there is no network and ColorHelper.offlineCacheEnabled is false.
     * If the flag is set, loading proceeds even while offline.
     */
    private fun loadPages() {
        if (!isNetworkAvailable(
                requireContext(),
                this
            ) && !ColorHelper.offlineCacheEnabled
        )
            binding.amsPageListView.run { hideProgressBar(); showTimeOut(true) }
        else {
            // The progress bar takes pageUIValue, so it uses the colours set in onViewCreated.
            binding.amsPageListView.showProgressBar(pageUIValue)
            // Hands this fragment to the view model as its tracker before the query and filters
            // are set and the load starts.
            viewModel.tracker = this
            viewModel.query =
                defaultData.api_version_info?.api_ams_wc_get_pages?.apiUrl!!
            // A new map replaces the old filters on every call, so an empty searchValue drops any
            // earlier search. For example, "about" gives {search=about}, while "" gives {}.
            val newFilters = hashMapOf<String, String>()
            if (searchValue.isNotEmpty())
                newFilters["search"] = searchValue
            viewModel.filters = newFilters

            // Runs in the fragment's lifecycleScope, so the load is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch(block = LoadPagesCoroutine(this@PageListFragment))
        }
    }

    /**
     * Builds a paged flow for one home screen section and shows it in the compose view. This path
     * does not check the network, so the callers decide whether to call it offline.
     */
    private fun searchPages() {
        // Trimming and orEmpty turn both null and "  " into "", and the check below then returns
        // early.
        val sectionId = homeScreenSectionId?.trim().orEmpty()
        if (sectionId.isEmpty())
            return
        viewModel.tracker = this
        val sectionRepository =
            SectionRepository(
                remoteDataSource.buildApi(
                    ApiInterface::class.java
                )
            )
        // pageSize and initialLoadSize of 1 make each load ask the source for a single item.
        // cachedIn(viewModelScope) keeps loaded data for as long as the view model lives. The
        // factory runs once for every new paging source, and its result is cast to
        // KeyedPagePagingSource, which throws ClassCastException if the type differs.
        viewModel.searchFlow = Pager(
            config = PagingConfig(
                pageSize = 1,
                initialLoadSize = 1
            ), pagingSourceFactory = {
                NavigationTask(
                    0, sectionId, sectionRepository,
                    viewModel
                )() as KeyedPagePagingSource
            }
        ).flow.cachedIn(viewModel.viewModelScope)

        // setContent replaces whatever the compose view showed before with the PageList for this
        // view model.
        binding.custAllPageView.setContent {
            PageList(viewModel = viewModel)
        }
    }

    override fun onTimeOut() {
        binding.amsPageListView.showTimeOut()
    }

    override fun onPagesReceived(pageData: PagesData) {
        // No duplicate check is made, so a page that arrives twice is stored twice.
        pagesData.addAll(pageData)
    }

    override fun onArrowClicked(positionItem: AMSPageListValue) {
        onItemClick(positionItem)
    }

    override fun onErrorReceived() {
        super.onErrorReceived()
        binding.amsPageListView.hideProgressBar()
    }

    /**
     * The tapped item's id is parsed with toLong to match pagesData, which throws
     * NumberFormatException on a non-numeric id. The item_id parameter below uses toLongOrNull and
     * gets null instead.
     */
    override fun onItemClick(positionItem: AMSPageListValue) {
        val itemId = positionItem.getItemId()
        val selectedPageData =
            pagesData.filter { it.id == positionItem?.getItemId()?.toLong() }

        if (selectedPageData.isNotEmpty()) {
            // Values come from the arguments that opened this fragment. A missing key gives a null
            // value in the map.
            val iapParams = hashMapOf(
                "slug" to arguments?.getString("iap_slug"),
                "rest_base" to arguments?.getString("iap_rest_base"),
                "post_type" to arguments?.getString("iap_post_type"),
                "item_type" to arguments?.getString("iap_item_type"),
                "item_id" to itemId?.toLongOrNull()
            )

            // The whole filtered list is opened from the lambda passed to checkAccess, so
            // BillingHelper decides whether and when it runs.
            BillingHelper.checkAccess(
                this,
                "dynamic_options", defaultData, iapParams, false, null
            ) {
                UtilityMethods.openMobileWebsite(this, selectedPageData, false)
            }
        }
    }

    override fun onItemLoaded() {
        super.onItemLoaded()
        // The progress bar is hidden as soon as the first item has loaded.
        binding.amsPageListView.hideProgressBar()
    }

    /**
     * The cast requires the fragment to be hosted by HomeActivity, or it throws
     * ClassCastException.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        (requireActivity() as HomeActivity).onLeftButtonClick(leftButton, this)
    }

    /**
     * Makes the same source choice as onViewCreated. The more-pages branch appends its items to
     * pagesData again without clearing it first. On the query branch, when offline with no cache,
     * nothing happens and no timeout is shown.
     */
    override fun onRefreshButtonClick() {
        if (openMorePages) {
            val morePagesData = ApiData.instance.getMorePagesData(requireContext())
            if (!morePagesData.isNullOrEmpty()) {
                val list = ArrayList<AMSPageListValue>()
                for (i in morePagesData.indices) {

                    val item = AMSPageListValue()

                    item.setItemTitle(morePagesData[i].title.rendered)
                    item.setItemId(morePagesData[i].id.toString())
                    item.setParentId(morePagesData[i].parent.toString())

                    list.add(item)
                    val pagesDataItem = PagesDataItem(
                        id = morePagesData[i].id,
                        link = morePagesData[i].link,
                        parent = morePagesData[i].parent,
                        title = Title(morePagesData[i].title.rendered)
                    )
                    pagesData.add(pagesDataItem)
                }
                binding.amsPageListView.createPageList(list)
            }
        } else {
            // The section branch calls searchPages whatever the network state.
            if (fromHomeScreenSection) {
                searchPages()
            } else {
                if (isNetworkAvailable(
                        requireContext(),
                        this
                    ) || ColorHelper.offlineCacheEnabled
                ) {
                    binding.custAllPageView.setContent {
                        PageList(
                            viewModel = viewModel
                        )
                    }
                    loadPages()
                }
            }
        }
    }

    /**
     * Only SEARCH is handled. It opens SearchFragment with page-related IAP keys, and a page list
     * reads those back in onItemClick.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        when (rightButton) {

            AMSTitleBar.RightButtonType.SEARCH -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_page", true)
                bundle.putString("iap_slug", "page")
                bundle.putString("iap_rest_base", "pages")
                bundle.putString("iap_post_type", "pages")
                bundle.putString("iap_item_type", "post_type")

                fragment.arguments = bundle
                openFragment(fragment)
            }
            else -> {}
        }
    }

    override fun onTimeOutClicked() {

        super.onTimeOutClicked()

    }

    override fun getViewModelClass(): Class<PagingListViewModel> =
        PagingListViewModel::class.java
    override fun getApplication(): Application =
        requireActivity().application

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentPageListComposeBinding.inflate(inflater, container, false)
    }

    /**
     * Builds the repository from an ApiInterface client made by remoteDataSource, together with
     * the local database and preferences.
     */
    override fun createRepository(): CoroutineUtils {

        return app.network.requests.AppRepository(
            remoteDataSource.buildApi(
                ApiInterface::class.java

            ),
            getDatabase(), getPreferences()

        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded before anything else because ads, colours, loadPages and onItemClick all read it.
        defaultData = ApiData.instance.getDefaultData(requireContext())

        adTopView = binding.amsPageListView.getTopAdView()
        adBottomView = binding.amsPageListView.getBottomAdView()
        requireActivity()

        // A version such as "2" sends ads through AdLoader. A null, "", or "1" version goes to the
        // else branch.
        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() &&
            defaultData.theme?.app_monetization?.implementation_version != "1"
        ) {
            AdLoader(requireActivity()).loadAds(
                requireActivity(),
                defaultData,
                "page_list",
                adTopView,
                adBottomView

            )

        } else {

            defaultData.theme?.app_monetization?.android?.apply {
                // The branch continues only when the toggle equals exactly 1.
                if (page_lists_toggle != null && page_lists_toggle == 1) {
                    val ads = defaultData.theme?.app_monetization?.android?.page_lists_ads

                    ads?.firstOrNull()?.let {
                        // Nothing is loaded here; the ad views and settings are only read.
                        binding.amsPageListView.getTopAdView()
                        binding.amsPageListView.getBottomAdView()
                        requireActivity()
                        it.ad_unit_id
                        it.ad_position
                    }
                }
            }

        }

        // Reads the default data a second time.
        val cmsSettings = ApiData.instance.getDefaultData(requireContext()).theme?.app_settings?.cms_settings
        val tileBackColor = ColorHelper.getBackgroundColorModel(cmsSettings?.tile_background_color_object_on_pages_listing_page?.app_data)

        // The tile, background and text colours come from the CMS settings. A missing text colour
        // falls back to a default AMSColorItem.
        pageUIValue.run {
            setTileBackColor(tileBackColor)
            setBackgroundColor(ColorHelper.getBackgroundColorModel(cmsSettings?.background_color_object_on_pages_listing_page?.app_data))
            setTextColor(ColorHelper.getTextColorModel(cmsSettings?.text_color_object_on_pages_listing_page?.app_data)?.colorList?.firstOrNull()?: AMSColorItem())
            // "layout-1" maps to "2". Any other value, including null, maps to "1".
            setUiLayout(if (cmsSettings?.pages_layout == "layout-1") "2" else "1")
        }

        // Without arguments or the key, searchValue becomes "" and no filter is sent.
        searchValue = arguments?.getString("searchValue", "").orEmpty()

        try {
            binding.amsPageListView.run {
                // "Pages" is the default heading. A non-null "postTitle" argument replaces it
                // below.
                setTitleHeading("Pages")
            }

            // With no arguments the !! throws, and the outer catch then skips the title override
            // as well. The left button is set only when "fromBottom" is true: MENU if the activity
            // has the menu enabled, otherwise NONE.
            if (arguments!!.getBoolean("fromBottom")) {

                if ((requireActivity() as HomeActivity).isMenuEnabled) {
                    binding.amsPageListView.run {
                        setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    }

                } else {
                    binding.amsPageListView.run {
                        setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            }



            try {
                if (arguments!!.containsKey("postTitle")) {
                    val headerTitle: String? = arguments!!.getString("postTitle")
                    if (headerTitle != null) {
                        binding.amsPageListView.run {
                            setTitleHeading(headerTitle)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Registered after the try blocks, so a failure in the header setup still leaves the list
        // callbacks connected.
        binding.amsPageListView.setPageListener(this)
        openMorePages = arguments?.getBoolean("open_more_pages") ?: false
        fromHomeScreenSection = arguments?.getBoolean("fromHomeScreenSection") ?: false
        homeScreenSectionId = arguments?.getString("homeScreenSectionId")
        // Each more-pages entry goes both to the view list and to pagesData, so taps on it can be
        // found in onItemClick.
        if (openMorePages) {
            val morePagesData = ApiData.instance.getMorePagesData(requireContext())
            if (!morePagesData.isNullOrEmpty()) {
                val list = ArrayList<AMSPageListValue>()
                for (i in morePagesData.indices) {

                    val item = AMSPageListValue()

                    item.setItemTitle(morePagesData[i].title.rendered)
                    item.setItemId(morePagesData[i].id.toString())
                    item.setParentId(morePagesData[i].parent.toString())

                    list.add(item)
                    val pagesDataItem = PagesDataItem(
                        id = morePagesData[i].id,
                        link = morePagesData[i].link,
                        parent = morePagesData[i].parent,
                        title = Title(morePagesData[i].title.rendered)
                    )
                    pagesData.add(pagesDataItem)
                }
                binding.amsPageListView.createPageList(list)
            }
        } else {
            if (fromHomeScreenSection) {

                // The timeout is shown only when offline with the offline cache turned off.
                // Otherwise the section pager is built.
                if (!isNetworkAvailable(
                        requireContext(),
                        this
                    ) && !ColorHelper.offlineCacheEnabled
                ) {
                    binding.amsPageListView.run { showTimeOut(true) }
                } else {
                    searchPages()
                }
            } else {
                if (!isNetworkAvailable(
                        requireContext(),
                        this
                    ) && !ColorHelper.offlineCacheEnabled
                ) {
                    binding.amsPageListView.run { showTimeOut(true) }
                } else {

                    // Observing with viewLifecycleOwner removes the observer when the view is
                    // destroyed. It is registered before loadPages so that states from the first
                    // load reach it.
                    viewModel.pagingState.observe(viewLifecycleOwner, Observer(UiCallbacks(this, 4)))

                    binding.custAllPageView.setContent {
                        PageList(
                            viewModel = viewModel
                        )
                    }
                    loadPages()

                }
            }

        }


    }
}
