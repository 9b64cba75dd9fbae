/*
 * Shows a list of posts and handles bookmarking them from the list. onViewCreated reads the stored
 * default data, login token and bookmark ids, then sets up the title bar, ads, layout style and
 * list view. It then loads posts either page by page for a home-screen section (loadPagedPosts) or
 * through a filtered query (loadSortedPosts). A bookmark tap first passes a login check, then a
 * "dynamic_options" access check, then goes to the server or, in offline mode, into a stored
 * pending map that syncBookmarks later sends. The view model's bookmarkIds, the ApiData lists and
 * the token and URL fields are shared by all of these paths.
 */
package app.homescreen

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.databinding.FragmentPostComposeListBinding
import app.jaldetia.android.interfaces.PostPagingListener
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.ui.activities.HomeActivity
import app.viewmodel2.BaseBindingFragment
import app.billing.BillingHelper
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.CommonUtils
import app.base.CoroutineUtils as BaseRepository
import helpers.AdHelper
import app.utils.ColorHelper
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import app.network.requests.BookmarkRepository
import app.network.requests.SectionRepository as SectionPostRepository
import app.viewmodel.SelectionViewModel as BookmarkViewModel
import app.viewmodel.PendingActionViewModel
import app.viewmodel.PostComposeViewModel
import app.paging.PostPagingSource as SectionPostPagingSource

/**
 * Ties PostComposeViewModel to a BookmarkRepository through the binding base class, and serves as
 * the listener for the title bar, the post list view and the paging source.
 */
class PostComposeListFragment : BaseBindingFragment<PostComposeViewModel, FragmentPostComposeListBinding, BookmarkRepository>(), AMSTitleBarListener, AMSPostListListener, PostPagingListener{

    /**
     * Chosen from the "fromHomeScreenSection" argument; decides which loader onViewCreated and
     * onRefreshButtonClick call.
     */
    var fromHomeScreen = false
    /**
     * Trimmed before use; null or blank makes loadPagedPosts return without loading anything.
     */
    var homeScreenSectionId: String? = null

    /**
     * Assigned at the start of onViewCreated and reassigned on each logged-in bookmark click;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData

    /**
     * Read from the "is_sticky" argument; when true loadSortedPosts adds sticky=true to the query.
     */
    var isSticky = false

    /**
     * Taken from the post view in onViewCreated and handed to AdHelper.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout

    /**
     * Passed to postView.updateData by both loaders; this class only ever sets it to true, from
     * syncBookmarks, onRefreshButtonClick and the refresh event.
     */
    var refreshRequested = false
    /**
     * "grid" selects the grid layout; any other value gives the list layout.
     */
    var blogViewType = "list"
    /**
     * Re-entry guard: it is true only while an access-check callback re-calls updateBookmarkState
     * or onBookmarkClicked, so the second pass skips the check; try/finally resets it even if that
     * pass throws.
     */
    var bookmarkBusy = false

    /**
     * Being empty, it never adds an "order" key in loadSortedPosts.
     */
    val orderBy = ""
    /**
     * One map kept for the fragment's life and given to the view model; keys are added on each
     * loadSortedPosts call and never removed.
     */
    val queryParams = HashMap<String, Any>()
    /**
     * Filled from the "searchValue" argument; null or empty adds no search key.
     */
    var searchQuery: String? = ""
    /**
     * Title bar heading: "Blogs" unless category_title or, later and winning, postTitle is passed.
     */
    var postTitle: String? = "Blogs"
    /**
     * Sent as the "categories" query value and as the sort "id"; empty means neither is sent.
     */
    var categoryIds = ""
    var categoryTitle = ""

    /**
     * Builds the purchase-check parameters from the iap_* arguments; item_id is the tapped id as a
     * Long, or null when it is not numeric.
     */
    override fun onItemClickedPageDetail(itemId: AMSPostListValue) {
        val additionalParams = hashMapOf(
            "slug" to arguments?.getString("iap_slug"),
            "rest_base" to arguments?.getString("iap_rest_base"),
            "post_type" to arguments?.getString("iap_post_type"),
            "item_type" to arguments?.getString("iap_item_type"),
            "item_id" to itemId.itemId?.toLongOrNull()
        )

        // The inherited detail opening is run from this check's callback, not directly.
        BillingHelper.checkAccess(
            this,
            "dynamic_options",
            defaultData,
            additionalParams,
            false,
            null
        ) {
            super.onItemClickedPageDetail(itemId)
        }
    }

    /**
     * Syncs only when this is the last fragment in the parent manager, so a screen on top (login,
     * bookmarks) does not cause a sync from here.
     */
    override fun onFragmentResumed() {
        if (parentFragmentManager.fragments.lastOrNull() == this) {
            syncBookmarks()
        }
    }

    /**
     * Entry for a bookmark change made after login. It updates the stored list and UI first, then
     * asks the server and rolls back on refusal. Example: stored [5, 7], add "9" gives [5, 7, 9]
     * at once; if the server refuses, [5, 7] is stored and shown again.
     */
    fun updateBookmarkState(id: String, isAdded: Boolean) {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Executing bookmark action for $id (add: $isAdded)")

        // Only the access check uses this nullable form; the steps below call id.toLong(), which
        // throws NumberFormatException for a non-numeric id.
        val postId = id.toLongOrNull()
        // Adding a bookmark first passes the dynamic_options access check. Its callback re-enters
        // this method with the same arguments, marked busy so the check is not asked again.
        if (isAdded && !bookmarkBusy) {
            ensureDynamicOptions(postId, isAdded) {
                bookmarkBusy = true
                try { updateBookmarkState(id, isAdded) } finally { bookmarkBusy = false }
            }
            return
        }

        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Updating UI immediately for instant feedback")
        // Kept as the rollback snapshot; the ArrayList copy below is what changes.
        val before = ApiData.getInstance().getBookmarkData(requireContext())
        val updated = ArrayList(before)
        if (isAdded) {
            // The contains check keeps an id from being stored twice; removing an id that is
            // absent leaves the list unchanged.
            if (!updated.contains(id.toLong())) updated.add(id.toLong())
        } else {
            updated.remove(id.toLong())
        }
        // Stored before the UI refresh so other readers of ApiData see the same list.
        ApiData.getInstance().setBookmarkData(requireContext(), updated)

        // The UI is updated before the server call; a refused change puts the stored list and the
        // UI back.
        viewModel.bookmarkIds = updated
        binding.postView.refreshAdapterData(updated)
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: UI updated immediately - bookmark list size: ${updated.size}")

        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Calling onBookmarkClicked for API logic")
        // The callback restores the snapshot in storage, view model and adapter when success is
        // false.
        onBookmarkClicked(id, isAdded) { success ->
            if (!success) {
                ApiData.getInstance().setBookmarkData(binding.root.context, before)
                viewModel.bookmarkIds = before
                binding.postView.refreshAdapterData(before)
            }
        }
    }

    /**
     * Activity-scoped, so the selection, load and refresh events it carries are shared with other
     * fragments of the same activity.
     */
    val listViewModel: BookmarkViewModel by activityViewModels()

    /**
     * Fills queryParams and sort params, sets the blog API URL and excerpt flag, then starts
     * collectors. Example: categories "12" and search "news" give {search=news, categories=12,
     * embed=wp:term,author} and sort {id=12}. Each call launches two new coroutines in
     * lifecycleScope.
     */
    fun loadSortedPosts() {
        // Add stack trace to see what's calling this method
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: getPostDataSort() called from: ${Thread.currentThread().stackTrace[3].methodName}")
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Full stack trace:")
        Thread.currentThread().stackTrace.take(8).forEach { trace ->
            SentryLogcatAdapter.e("BookMarkReSync", "PostCompose:   at ${trace.className}.${trace.methodName}(${trace.fileName}:${trace.lineNumber})")
        }

        // Optional filters are added only when set, so empty values are never sent.
        if (orderBy.isNotEmpty()) queryParams["order"] = orderBy
        searchQuery?.takeIf { it.isNotEmpty() }?.let { queryParams["search"] = it }
        if (categoryIds.isNotEmpty()) queryParams["categories"] = categoryIds
        if (categoryTitle.isNotEmpty()) queryParams["category_title"] = categoryTitle
        if(isSticky) queryParams["sticky"] = true
        // Always requested, whatever the filters.
        queryParams["embed"] = "wp:term,author"

        // Parameters are set on the view model before the collectors below start reading them.
        viewModel.queryParams = queryParams

        val sortDict = hashMapOf<String, Any>().apply {
            if (categoryIds.isNotEmpty()) put("id", categoryIds)
        }
        viewModel.sortParams = sortDict
        viewModel.pagingListener = this

        // The !! throws NullPointerException when the default data has no blog list API URL.
        viewModel.apiUrl = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!
        defaultData.theme?.app_settings?.post_settings?.show_excerpt
        // Only the value 1 turns excerpts on; null or any other value turns them off.
        viewModel.showExcerpt = defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1

        lifecycleScope.launch {
            viewModel.collectPosts()
        }
        lifecycleScope.launch {
            viewModel.collectBookmarks()
        }

        // Called after both collectors are launched, with the current refresh flag.
        binding.postView.updateData(refreshRequested)
    }

    /**
     * Builds a Pager for the home-screen section and starts its collectors. A blank section id
     * returns at once, leaving the list empty.
     */
    fun loadPagedPosts() {
        val sectionId = (homeScreenSectionId ?: "").trim()
        if (sectionId.isEmpty()) return

        viewModel.pagingListener = this

        defaultData.theme?.app_settings?.post_settings?.show_excerpt
        viewModel.showExcerpt = defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1

        // Uses the same remote data source as the base class, through a section repository.
        val repository = SectionPostRepository(
            remoteDataSource.buildApi(ApiInterface::class.java)
        )

        // Captured once here because the paging source factory runs later, each time the source is
        // invalidated.
        val context = requireContext()
        // Page and initial load size are both 1; cachedIn keeps loaded pages in viewModelScope so
        // they outlive this view.
        viewModel.sectionPosts = Pager(
            config = PagingConfig(pageSize = 1, initialLoadSize = 1),
            pagingSourceFactory = { SectionPostPagingSource(repository, sectionId, this, context, defaultData) }
        ).flow.cachedIn(viewModel.viewModelScope)

        lifecycleScope.launch {
            viewModel.collectSectionPosts()
        }
        lifecycleScope.launch {
            viewModel.collectSectionBookmarks()
        }

        binding.postView.updateData(refreshRequested)
    }

    /**
     * Sends pending bookmark changes stored as id→value. Value true goes into an add batch,
     * anything else into a remove batch, and the two requests go out independently. Example:
     * {3=true, 8=false, 9=true} sends add [3, 9] and remove [8]. An empty map triggers a refresh
     * instead.
     */
    fun syncBookmarks() {

        val bookmarks = arrayListOf<Long>()
        val removals  = arrayListOf<Long>()

        // Copied into a new HashMap so iteration does not run over the stored map.
        val data = HashMap<Long, Any>(ApiData.getInstance().getBookmarkList(requireContext()))
        if (data.isNotEmpty()) {
            for ((key, value) in data) {
                if (value == true) {
                    bookmarks.add(key)
                } else {
                    removals.add(key)
                }
            }

            if (bookmarks.isNotEmpty()) {
                val addParams = hashMapOf<String, Any>("post_ids" to bookmarks)
                // A failed request leaves the pending map as it is, so the next sync retries it.
                viewModel.addBookmark(
                    addBookmarkUrl,
                    viewModel.token,
                    addParams,
                    {
                        // Gets the sent ids, the snapshot map and 1 for the add batch.
                        BookmarkSyncAction(this, bookmarks, data, 1)(true)
                    },
                    {
                        // keep data intact
                    }
                )
            }

            if (removals.isNotEmpty()) {
                val removeParams = hashMapOf<String, Any>("post_ids" to removals)
                viewModel.removeBookmark(
                    removeBookmarkUrl,
                    viewModel.token,
                    removeParams,
                    {
                        // Same handler with 0 for the remove batch.
                        BookmarkSyncAction(this, removals, data, 0)(true)
                    },
                    {
                        // keep data intact
                    }
                )
            }
        } else {
            // Nothing pending: reloads the list as a refresh.
            refreshRequested = true
            onRefreshButtonClick()
        }
    }

    /**
     * Runs proceed straight away unless this is an add outside a re-entry; then proceed becomes
     * the callback of the "dynamic_options" access check.
     */
    fun ensureDynamicOptions(postId: Long?, isAdded: Boolean, proceed: () -> Unit) {
        if (isAdded && !bookmarkBusy) {
            // Each value falls back from the iap_ argument to the plain argument to a default.
            // Example: no arguments gives slug "post", rest_base "posts", post_type "post",
            // item_type "post_type".
            val additionalParams = hashMapOf(
                "slug" to (arguments?.getString("iap_slug") ?: arguments?.getString("slug") ?: "post"),
                "rest_base" to (arguments?.getString("iap_rest_base") ?: arguments?.getString("rest_base") ?: "posts"),
                "post_type" to (arguments?.getString("iap_post_type") ?: arguments?.getString("post_type") ?: "post"),
                "item_type" to (arguments?.getString("iap_item_type") ?: arguments?.getString("item_type") ?: "post_type"),
                "item_id" to postId
            )

            BillingHelper.checkAccess(
                this,
                "dynamic_options",
                defaultData,
                additionalParams,
                false,
                null,
                proceed
            )
            // Returning keeps proceed from running here as well as from the check.
            return
        }
        proceed()
    }

    override fun onTimeOut() {
        binding.postView.showTimeOut()
    }

    /**
     * Turns the count label on before setting the text.
     */
    override fun onPostCountChanged(count: Int) {
        binding.postView.setShowCount(true)
        binding.postView.setUpdateListCount(count.toString())
    }

    override fun getAdapterType(type: Boolean) = Unit
    override fun getPostResponse() = Unit

    /**
     * Order of steps: login check, access check for adds, token and URL reload, shared selection
     * update, then a server request online or a stored merge in offline mode.
     */
    override fun onBookmarkClicked(id: String, isAdded: Boolean, isSuccess: (Boolean) -> Unit) {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: onBookmarkClicked called - id: $id, isAdded: $isAdded")

        /** If user is not logged in, trigger the login flow */
        val isLoggedIn = requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)

        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: User login status: $isLoggedIn")

        // Not logged in: open login and carry the post id. The action flag is stored as true
        // whatever isAdded is. After login the callback makes the tapped change.
        if (!isLoggedIn) {
            SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Not logged in - triggering bookmark login flow for $id")

            // show Login screen and carry intended bookmark action
            SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Navigating to login with bookmark intent for $id (action: true)")
            val loginFragment = LoginFragment()
            val bundle = Bundle().apply {
                putString("bookmark_item_id", id)
                putBoolean("bookmark_action", true)
            }
            loginFragment.arguments = bundle
            SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Created LoginFragment with bookmark intent")

            // After login the callback goes through updateBookmarkState, so the access check and
            // the UI update there still apply.
            loginFragment.setLoginSuccessCallback { itemId, bookmarkAction ->
                updateBookmarkState(itemId, bookmarkAction)
            }

            // Pending state is cleared before the login screen is shown.
            loginViewModel.clearPending()
            addFragment(loginFragment)
            SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Added LoginFragment to stack")
            return
        }

        // Same gate as in updateBookmarkState: the callback re-enters with bookmarkBusy true and
        // goes past it.
        if (isAdded && !bookmarkBusy) {
            ensureDynamicOptions(id.toLongOrNull(), isAdded) {
                bookmarkBusy = true
                try { onBookmarkClicked(id, isAdded, isSuccess) } finally { bookmarkBusy = false }
            }
            return
        }

        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: User is logged in - proceeding with bookmark API")
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Refreshing auth token and URLs")
        // Token and URLs are re-read on each click, since login may have happened after
        // onViewCreated. With no login data there is no token.
        val loginData = ApiData.getInstance().getLoginData(requireContext())
        // Example: stored token abc gives "Bearer abc".
        val newToken = loginData?.access_token?.let { "Bearer $it" } ?: ""
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Old token: [redacted]")
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: New token: [redacted]")
        viewModel.token = newToken

        // Reloaded so the add and remove URLs match the current stored data.
        defaultData =  ApiData.getInstance().getDefaultData(requireContext())
        addBookmarkUrl = defaultData.api_version_info?.api_ams_wc_post_bookmarks_add?.apiUrl ?: ""
        removeBookmarkUrl = defaultData.api_version_info?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: ""


        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Token and URLs refreshed")

        // The shared selection changes before the request; the failure handlers below set it back
        // to the opposite value.
        listViewModel.setSelection(id,isAdded)

        // Online path sends a single-id batch. A failure is logged, the shared state goes back and
        // the caller gets false.
        if (CommonUtils.checkForInternet(requireContext())) {
            // Throws NumberFormatException for a non-numeric id.
            val idLong = id.toLong()
            val ids = arrayListOf(idLong)

            val params = hashMapOf<String, Any>("post_ids" to ids)

            if (isAdded) {
                viewModel.addBookmark(addBookmarkUrl, viewModel.token, params,
                    {
                        // The add success passes 0, the remove success below passes 1.
                        BookmarkObserver(this, 0)(it)
                        isSuccess(true)
                    },
                    {
                        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Bookmark add failed for $id")
                        listViewModel.setSelection(id, false)
                        isSuccess(false)
                    })
            } else {
                viewModel.removeBookmark(removeBookmarkUrl, viewModel.token, params,
                    {
                        BookmarkObserver(this, 1)(it)
                        isSuccess(true)
                    },
                    {
                        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Bookmark remove failed for $id")
                        listViewModel.setSelection(id, true)
                        isSuccess(false)
                    })
            }
        } else if(AMSColorUtils.isOfflineModeEnabled){
            val oldList = ApiData.getInstance().getBookmarkList(requireContext()).toMutableMap()
            oldList[id.toLong()] = isAdded
            ApiData.getInstance().saveBookmarkList(HashMap(oldList), requireContext())

            val added = arrayListOf<Long>()
            val removed = arrayListOf<Long>()

            oldList.forEach { (key, value) ->
                if (value) added.add(key) else removed.add(key)
            }
            // Launched without waiting; the merge below carries on at once on this thread.
            viewModel.viewModelScope.launch {
                viewModel.syncOfflineBookmarks(added, removed)
            }

            val updated = ApiData.getInstance().getBookmarkData(requireContext())
            val merged = ApiData.getInstance().getBookmarkOfflineData(requireContext())
            // filterNot keeps ids that are already present from being added twice.
            updated.addAll(added.filterNot(updated::contains))
            merged.addAll(added.filterNot(merged::contains))

            val removeSet = removed.toSet()
            // Removals run after additions, so an id in both ends up removed.
            updated.removeAll(removeSet)
            merged.removeAll(removeSet)

            ApiData.getInstance().setBookmarkData(requireContext(), updated)
            ApiData.getInstance().setBookmarkOfflineData(requireContext(), merged)

            viewModel.bookmarkIds = updated
            // The refresh event is also observed in onViewCreated, which reloads this list.
            listViewModel.fireLoadEvent()
            listViewModel.fireRefreshEvent()
        }
    }

    override fun onFilterClicked() = Unit
    override fun onSortingClicked() = Unit

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        handleLeftButton(leftButton,this)
    }

    override fun onLoginClicked() {
        loginViewModel.clearPending()
        addFragment(LoginFragment())
    }

    /**
     * In offline mode the host HomeActivity is asked to check its offline state (the cast throws
     * if another activity hosts this). Bookmark ids are then reloaded from storage and posts are
     * loaded again with the same loader choice as onViewCreated.
     */
    override fun onRefreshButtonClick() {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: onRefreshButtonClick() called")
        if(AMSColorUtils.isOfflineModeEnabled){
            (requireActivity() as HomeActivity).checkOfflineMode()
        }
        viewModel.bookmarkIds = ApiData.getInstance().getBookmarkData(requireContext())
        refreshRequested = true
        if (fromHomeScreen) loadPagedPosts() else loadSortedPosts()
    }

    /**
     * SEARCH opens a post search with fixed post arguments. BOOK opens the bookmarks screen when
     * logged in, otherwise the login screen.
     */
    override fun onRightButtonClick(leftButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(leftButton)
        if (leftButton == AMSTitleBar.RightButtonType.SEARCH) {
            val search = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("search_post", true)
            bundle.putString("iap_slug", "post")
            bundle.putString("iap_rest_base", "posts")
            bundle.putString("iap_post_type", "posts")
            bundle.putString("iap_item_type", "post_type")
            search.arguments = bundle
            addFragment(search)
        }
        if(leftButton==AMSTitleBar.RightButtonType.BOOK){
            val isLoggedIn = requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
            if (!isLoggedIn) {
                loginViewModel.clearPending()
                addFragment(LoginFragment())
            } else {
                addFragment(BookmarksFragment())
            }
        }
    }

    /**
     * Blank until onViewCreated; set again on each logged-in bookmark click, and empty when the
     * API entry is missing.
     */
    var addBookmarkUrl = ""
    var removeBookmarkUrl = ""

    /**
     * defaultData must be loaded first, since every later step reads it. Bookmark ids are given to
     * the adapter before the list is built so the first draw shows them, and the shared observers
     * plus the first sync come last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: onViewCreated() called")
        super.onViewCreated(view, savedInstanceState)

        // Initialize URLs and token from current data
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        addBookmarkUrl = defaultData.api_version_info?.api_ams_wc_post_bookmarks_add?.apiUrl ?: ""
        removeBookmarkUrl =
            defaultData.api_version_info?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: ""
        val loginData = ApiData.getInstance().getLoginData(requireContext())
        viewModel.token = loginData?.access_token?.let { "Bearer $it" } ?: ""
        viewModel.bookmarkIds = ApiData.getInstance().getBookmarkData(requireContext())
        SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Seeding compose with initial bookmark list size: ${viewModel.bookmarkIds.size}")
        binding.postView.refreshAdapterData(viewModel.bookmarkIds)
        viewModel.showAuthor =
            defaultData.theme?.app_settings?.post_settings?.show_author_on_post_listing_page == 1

        adTopView = binding.postView.getTopAdView()
        adBottomView = binding.postView.getBottomAdView()

        // A set implementation_version other than "1" uses AdHelper; empty or "1" goes to the
        // block further down.
        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() &&
            defaultData.theme?.app_monetization?.implementation_version != "1"
        ) {
            AdHelper(requireActivity()).loadAds(
                requireActivity(),
                defaultData,
                "post_list",
                adTopView,
                adBottomView
            )
        }

        val rightButtons: ArrayList<AMSTitleBar.RightButtonType> = arrayListOf()
        if (defaultData.theme?.app_settings?.post_settings?.enable_post_search == 1) {
            rightButtons.add(AMSTitleBar.RightButtonType.SEARCH)
        }

        // An absent setting counts as the login module being on.
        val isDisable =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1
        if (!isDisable) {
            // The bookmarks button needs both settings at 1 and the login module enabled.
            if (defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1 &&
                defaultData.theme?.app_settings?.post_settings?.show_bookmark_icon_on_post_listing_page == 1
            ) {
                rightButtons.add(AMSTitleBar.RightButtonType.BOOK)
            }
        }
        binding.amsPostTitleBar.setRightButton(rightButtons)

        // A missing setting is stored as 1.
        defaultData.theme?.app_settings?.post_settings?.let { postSettings ->
            ApiData.getInstance().setShowPublishDateListing(
                postSettings.show_publish_date_for_listing ?: 1
            )
        }
        binding.amsPostTitleBar.setTitleBarListener(this)

        fromHomeScreen = arguments?.getBoolean("fromHomeScreenSection") ?: false
        homeScreenSectionId = arguments?.getString("homeScreenSectionId")

        // Opened from the bottom bar: the left button is the menu or nothing, depending on the
        // host activity; exceptions here are only printed.
        if (arguments != null) {
            try {
                if (arguments!!.containsKey("fromBottom")) {
                    if (arguments!!.getBoolean("fromBottom")) {
                        val homeActivity = requireActivity() as HomeActivity
                        if (homeActivity.isMenuEnabled) {
                            binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                        } else {
                            binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // bookmarkEnabled is set only with bookmarking at 1 and login enabled; otherwise the view
        // model keeps its own value.
        if (defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1) {
            val loginDisabled =
                defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1
            if (!loginDisabled) {
                viewModel.bookmarkEnabled =
                    defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1
            }
        }
        try {
            if (arguments != null && arguments!!.containsKey("fromSearch")) {
                arguments!!.getBoolean("fromSearch")
            }
            if (arguments != null && arguments!!.containsKey("searchValue")) {
                searchQuery = arguments!!.getString("searchValue")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A passed category_title also becomes the heading, unless postTitle is passed too.
        try {
            if (arguments != null && arguments!!.containsKey("categories")) {
                categoryIds = arguments!!.getString("categories", "")
            }
            if (arguments != null && arguments!!.containsKey("category_title")) {
                categoryTitle = arguments!!.getString("category_title", "")
                postTitle = categoryTitle
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isSticky = arguments?.getBoolean("is_sticky", false) ?: false

        try {
            if (arguments != null && arguments!!.containsKey("postTitle")) {
                postTitle = arguments!!.getString("postTitle")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A postTitle argument that is present but null makes this !! throw.
        binding.amsPostTitleBar.setTitleBarHeading(postTitle!!)

        // The stored view style wins. On first use the theme's posts_view_style is taken (the !!
        // throws if it is null) and saved for later screens.
        blogViewType = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        ).getString("blogViewType", "") ?: ""

        if (blogViewType.isEmpty()) {
            blogViewType = defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).edit {
                putString("blogViewType", blogViewType)
            }
        }
        val isGrid = blogViewType == "grid"

        binding.postView.setListener(this)


        // Set image style feature data
        val apiData = ApiData.getInstance().defaultData
        if (apiData != null) {
            apiData.theme?.app_settings?.post_settings?.let { postSettings ->
                binding.postView.setImageRatio(postSettings.imageRatioOnPostListingPage ?: "1:1")
                binding.postView.setImageShape(postSettings.imageShapeOnPostListingPage ?: "soft_corner")
            }
        }

        // The list is built before any loader runs, since both loaders call updateData on it.
        binding.postView.createPostList(
            isGrid,
            false,
            false
        )

        // Loads when online or with the offline cache on; otherwise the timeout view is shown.
        if (isNetworkAvailable(requireContext(),this@PostComposeListFragment) || ColorHelper.offlineCacheEnabled) {
            if (fromHomeScreen) {
                loadPagedPosts()
            } else {
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Calling getPostDataSort() from onViewCreated - isOnline check")
                loadSortedPosts()
            }
        } else {
            binding.postView.showTimeOut(true)
        }

        // Legacy monetization: the list ad settings are only read and validated here
        val implementationVersion = defaultData.theme?.app_monetization?.implementation_version
        if (implementationVersion.isNullOrEmpty() || implementationVersion == "1") {
            try {
                if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != null) {
                    if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != 0) {
                        if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads != null) {
                            if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.size!! > 0) {
                                if (!defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.get(0)?.ad_unit_id.isNullOrEmpty()) {
                                    val adModel = defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!![0]
                                    adModel.ad_unit_id
                                    adModel.ad_position
                                    adTopView
                                    adBottomView
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Posted to the root view so the reload runs after the current message, not inside the
        // observer call.
        listViewModel.refreshEvent.observe(viewLifecycleOwner) {
            SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: listener -- backend sync successful")
            binding.root.post {
                refreshRequested = true
                onRefreshButtonClick()
            }
        }
        // After login, stored pending changes are sent.
        loginViewModel.loginCompleted.observe(viewLifecycleOwner) {
            syncBookmarks()
        }
        // The bookmarks screen changed the stored ids: the icons follow them.
        listViewModel.loadEvent.observe(viewLifecycleOwner) { BookmarkObserver(this, 2)(it) }
        // A pending-action change redraws the bookmark icons from the view model's ids.
        loginViewModel.pendingAction.observe(viewLifecycleOwner) {
            binding.postView.refreshAdapterData(viewModel.bookmarkIds)
        }
        // With nothing pending this calls onRefreshButtonClick, which runs the chosen loader again
        // with refreshRequested true.
        syncBookmarks()
    }

    /**
     * Activity-scoped, shared with the login screen that this fragment opens.
     */
    val loginViewModel: PendingActionViewModel by activityViewModels()

    override fun getViewModelClass(): Class<*> {
        return PostComposeViewModel::class.java
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }


    /**
     * The repository gets the remote API, the database and the preferences from the base class.
     */
    override fun createRepository(): BaseRepository {
        return BookmarkRepository(remoteDataSource.buildApi(ApiInterface::class.java), getDatabase(), getPreferences())
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return FragmentPostComposeListBinding.inflate(inflater, parent, false)
    }
}
