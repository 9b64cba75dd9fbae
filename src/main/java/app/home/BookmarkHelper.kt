/*
 * Adds or removes a post bookmark from the home screen, keeping a local id list in ApiData and
 * syncing it with the server. An add first goes through BillingHelper.checkAccess with a callback
 * that re-enters toggleBookmark with the shared isRunning flag set, so the second pass skips the
 * access check. That second pass, and every remove, goes on only when bookmarking is enabled; a
 * logged-out user is sent to the login screen, and a logged-in one gets updateLocalBookmark, the
 * refresh callback and syncBookmark, in that order.
 */
package app.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.billing.BillingHelper
import app.network.requests.BookmarkRepository
import app.homescreen.HomeScreenFragment
import app.homescreen.LoginFragment
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.RemoteDataSource
import app.jaldetia.android.network.Resource
import app.jaldetia.android.ui.activities.HomeActivity
import app.viewmodel.PendingActionViewModel as ProfileSharedViewModel
import app.viewmodel.SelectionViewModel
import com.appmysite.baselibrary.utils.CommonUtils
import kotlinx.coroutines.launch

/**
 * Handles bookmark add/remove logic for [HomeScreenFragment].
 */
object BookmarkHelper {

    /**
     * Set only while fireClick runs, so a re-entered add skips the access check; as a field of a
     * singleton it is shared by every caller.
     */
    var isRunning = false

    fun toggleBookmark(
        fragment: HomeScreenFragment,
        bookmarkSharedViewModel: SelectionViewModel,
        profileSharedViewModel: ProfileSharedViewModel,
        postDetailsId: String?,
        isAdd: Boolean,
        refreshCallback: () -> Any?
    ) {
        // A null or blank id returns here, so nothing below sees an empty id.
        val postId = postDetailsId.orEmpty().trim()
        if (postId.isEmpty()) return
        // A non-numeric id gives null here and reaches the access check as a null item_id.
        val postIdLong = postId.toLongOrNull()

        // ── Add path: run the dynamic options action, which re-enters here with isRunning set ──
        if (isAdd && !isRunning) {
            val fireClick = {
                isRunning = true
                try {
                    toggleBookmark(fragment, bookmarkSharedViewModel, profileSharedViewModel,
                        postId, isAdd, refreshCallback)
                } finally {
                    // Reset in finally so an exception in the second pass does not leave later
                    // adds skipping the access check.
                    isRunning = false
                }
            }
            // The bookmark is added only if the access check runs fireClick. Otherwise nothing is
            // stored or sent.
            BillingHelper.checkAccess(
                fragment,
                "dynamic_options",
                ApiData.getInstance().getDefaultData(fragment.requireContext()),
                hashMapOf<String, Any?>(
                    "slug" to "post",
                    "rest_base" to "posts",
                    "post_type" to "posts",
                    "item_type" to "post_type",
                    "item_id" to postIdLong,
                ),
                false, null, fireClick,
            )
            // Returns whether or not the check ran fireClick, since the re-entered call has
            // already done the work.
            return
        }

        // ── Remove path (or re-entry from the add path): only when bookmarking is enabled ──
        val context = fragment.requireContext()
        // A missing link in this settings chain, or any value other than 1, counts as disabled,
        // and the toggle then does nothing.
        val bookmarkEnabled = ApiData.getInstance()
            .getDefaultData(context)
            .theme?.app_settings?.post_settings?.enable_bookmarking?.toInt() == 1
        if (bookmarkEnabled) {
            val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // A logged-out user gets the login screen, which carries the id and the action. On
            // success it runs the same update, refresh and sync as below.
            if (!prefs.getBoolean("isLoggedIn", false)) {
                val loginFragment = LoginFragment().apply {
                    arguments = Bundle().apply {
                        putString("bookmark_item_id", postId)
                        putBoolean("bookmark_action", isAdd)
                    }
                }
                loginFragment.setLoginSuccessCallback(
                    loginSuccessCallback = { itemId: String, loginBookmarkAction: Boolean ->
                        updateLocalBookmark(fragment.requireContext(), itemId, loginBookmarkAction)
                        refreshCallback.invoke()
                        syncBookmark(fragment, bookmarkSharedViewModel, itemId, loginBookmarkAction)
                    }
                )
                profileSharedViewModel.clearPending()
                (fragment.activity as? HomeActivity)?.openFragment(
                    loginFragment,
                    true,
                )
                return
            }
            // User is logged in — update locally, then sync with the server
            updateLocalBookmark(context, postId, isAdd)
            // The refresh runs after the local list changes and before the network call, so the
            // screen shows the change at once.
            refreshCallback.invoke()
            syncBookmark(fragment, bookmarkSharedViewModel, postId, isAdd)
        }
    }

    fun syncBookmark(
        fragment: HomeScreenFragment,
        bookmarkSharedViewModel: SelectionViewModel,
        postDetailsId: String,
        isAdd: Boolean
    ) {
        val context = fragment.requireContext()
        // A missing add or remove URL falls back to an empty string.
        val addUrl = ApiData.getInstance().getDefaultData(context)
            .api_version_info?.api_ams_wc_post_bookmarks_add?.apiUrl ?: ""
        val removeUrl = ApiData.getInstance().getDefaultData(context)
            .api_version_info?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: ""
        val tokenData = ApiData.getInstance().getLoginData(context)
        // Missing login data turns both parts into the text null, giving "null null".
        val token = "${tokenData?.token_type} ${tokenData?.access_token}"
        // The selection is recorded before the connectivity and id checks, so it is set even when
        // no request is sent.
        bookmarkSharedViewModel.setSelection(postDetailsId, isAdd)
        if (!CommonUtils.checkForInternet(context)) return
        // Here "42" becomes {"post_ids": [42]}; a non-numeric id sends nothing.
        val requestBody = hashMapOf("post_ids" to arrayListOf(postDetailsId.toLongOrNull() ?: return))
        val repository = BookmarkRepository(
            RemoteDataSource().buildApi(ApiInterface::class.java),
            null,
            null
        )
        // Launched in the view lifecycle scope, so the request is cancelled if the fragment's view
        // is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val resource = if (!isAdd) {
                repository.removeBookmark(removeUrl, token, requestBody)
            } else {
                repository.addBookmark(addUrl, token, requestBody)
            }
            when (resource) {
                is Resource.Success -> {
                    val value = resource.value
                    if (value != null) {
                        // On success the server's list replaces the local one; a null value keeps
                        // the local list as it was.
                        ApiData.getInstance().setBookmarkData(context, value)
                    }
                    bookmarkSharedViewModel.fireRefreshEvent()
                }
                // A failure leaves the local change in place.
                is Resource.Failure -> bookmarkSharedViewModel.fireErrorEvent()
            }
        }
    }

    /**
     * Copies the stored list, edits the copy and writes it back; a non-numeric id returns without
     * writing. Example: stored [5, 7], adding "9" gives [9, 5, 7], adding "5" leaves it unchanged,
     * and removing "7" gives [5].
     */
    fun updateLocalBookmark(context: Context, postId: String, isAdd: Boolean) {
        val bookmarkList = ArrayList(ApiData.getInstance().getBookmarkData(context))
        val postIdLong = postId.toLongOrNull() ?: return
        if (isAdd) {
            if (!bookmarkList.contains(postIdLong)) {
                bookmarkList.add(0, postIdLong)
            }
        } else {
            bookmarkList.remove(postIdLong)
        }
        ApiData.getInstance().setBookmarkData(context, bookmarkList)
    }
}
