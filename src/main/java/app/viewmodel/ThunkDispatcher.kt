/*
 * Packs one piece of work into a no-argument function object, chosen by an integer id and run
 * against a receiver. Ids 0 to 9 cast the receiver to a specific view model and build a paging
 * source from its fields. Ids 15 to 17 hand back an iterator or the receiver itself. The other ids
 * act on a screen and return Unit. The receiver's type must match the id, or the cast throws
 * ClassCastException. Each invoke builds its result anew, so a stored dispatcher yields a paging
 * source from the receiver's fields as they are at that call.
 */
package app.viewmodel

import android.view.HapticFeedbackConstants
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentMyAppsBinding
import app.jaldetia.android.ui.activities.AuthActivity
import app.jaldetia.android.ui.activities.HomeActivity
import app.jaldetia.android.ui.activities.MainActivity
import app.homescreen.HomeScreenFragment
import app.homescreen.WishlistFragment
import app.homescreen.ReviewListFragment
import app.paging.BillingPagingSource
import app.viewmodel.ItemsViewModel as BillingDetailsScreen
import app.viewmodel.PagingListViewModel as PageListViewModel
import app.paging.ItemListPagingSource
import app.paging.ListPagingSource
import app.paging.PageListPagingSource
import app.paging.PagesPagingSource
import app.paging.PostListPagingSource
import app.paging.ProductDetailsPagingSource
import app.paging.ProductGridPagingSource
import app.paging.QueryPagingSource
import app.paging.ReviewPagingSource

/**
 * Shared no-argument callback; [id] selects the branch that runs against [receiver].
 */
class ThunkDispatcher(val receiver: Any?, val id: Int) : () -> Any?
{
        override fun invoke(): Any?
        {
            return when (id) {
                0 -> {
                    val self = receiver as PostsViewModel
                    // The cache map and both id lists are copied, so the paging source keeps its
                    // own snapshot, and post id 42 becomes the string "42".
                    PostListPagingSource(
                        self.repository, self.query, HashMap<String, Any>(self.cache), self.listener, self.hasMore,
                        self.loading, self.refreshing, ArrayList(self.postList.map { it.id.toString() }),
                        ArrayList(self.pendingList.map { it.id.toString() }), self.token
                    )
                }
                1 -> {
                    val self = receiver as CustomPageViewModel
                    PageListPagingSource(self.repository, self.url, self.params, self.listener, self.extraParams)
                }
                2 -> {
                    val self = receiver as ForgotPasswordViewModel
                    // Like branch 8, this source gets no listener to report to.
                    ItemListPagingSource(
                        self.repository, self.url, self.params, self.itemId, self.showAll, self.isGrid, self.excludedIds
                    )
                }
                3 -> {
                    // BillingDetailsScreen is an alias for ItemsViewModel, whose listener is its
                    // items holder.
                    val self = receiver as BillingDetailsScreen
                    BillingPagingSource(self.repository, self.url, self.listener)
                }
                4 -> {
                    val self = receiver as MyOrdersViewModel
                    QueryPagingSource(
                        self.repository,
                        self.url,
                        self.params,
                        self.token,
                        self.listener
                    )
                }
                5 -> {
                    // PageListViewModel is an alias for PagingListViewModel.
                    val self = receiver as PageListViewModel
                    PagesPagingSource(
                        self.repository,
                        self.url,
                        self.params,
                        self.listener
                    )
                }
                6 -> {
                    val self = receiver as ProductDetailsViewModel
                    // defaultData must be set before this runs, as in branches 7 and 9; a null
                    // value throws NullPointerException here.
                    ProductDetailsPagingSource(
                        self.repository, self.url, self.params, self.defaultData!!, self.listener, self.isGrid, self.isRefresh
                    )
                }
                7 -> {
                    val self = receiver as ListViewModel
                    ListPagingSource(
                        self.repository, self.url, self.params, self.defaultData!!, self.listener, self.isGrid, self.isRefresh
                    )
                }
                8 -> {
                    val self = receiver as ReviewsViewModel
                    ReviewPagingSource(self.repository, self.url, self.params)
                }
                9 -> {
                    val self = receiver as ProductGridViewModel
                    ProductGridPagingSource(
                        self.repository, self.url, self.params, self.defaultData!!, self.listener, self.isGrid, self.isRefresh, self.token
                    )
                }
                10 -> {
                    val host = receiver as Fragment
                    // The fragment must be attached to a HomeActivity: requireActivity throws when
                    // it is detached, and the cast throws for any other activity.
                    val activity = (host.requireActivity() as HomeActivity)
                    activity.openFragment(WishlistFragment(), true)
                    Unit
                }
                15 -> {
                    // The receiver must be an Array, and each call returns a fresh iterator
                    // starting at its first element.
                    val self = receiver as Array<*>
                    self.iterator()
                }
                16 -> {
                    // Same as branch 15, but the receiver must be a List.
                    val self = receiver as List<*>
                    self.iterator()
                }
                17 -> {
                    // Returns the receiver unchanged, whatever its type, including null.
                    receiver
                }
                18 -> {
                    val self = receiver as AuthActivity
                    val fragment = self.currentFragment
                    // Only a ReviewListFragment on screen has its app list refreshed, through a
                    // binding that must be a FragmentMyAppsBinding. Any other fragment, or none,
                    // reloads the whole activity.
                    if (fragment is ReviewListFragment) {
                        val binding = fragment.getViewBinding() as FragmentMyAppsBinding
                        binding.amsMyApp.onRefreshApps()
                    } else {
                        self.reload()
                    }
                    Unit
                }
                19 -> {
                    val self = receiver as MainActivity
                    self.allAps.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    self.openAllApps()
                    Unit
                }
                20 -> {
                    val self = receiver as HomeScreenFragment
                    val viewModel = self.viewModel
                    // Each call raises the key by one, so 3 becomes 4, and that new value goes
                    // into the state copy below.
                    viewModel.refreshKey += 1L
                    // The sections are mapped again, so each post shows its stored bookmark state.
                    viewModel.applyLoadedSections()
                    // With no state yet, a default HomeScreenState is the copy base. Only the
                    // three named fields change, and the rest keep their values.
                    viewModel.state.value = (viewModel.state.value ?: HomeScreenState()).copy(
                        homeScreenData = viewModel.screenData,
                        filters = viewModel.currentFilters(),
                        refreshKey = viewModel.refreshKey
                    )
                    Unit
                }
                else -> {
                    // Every id outside 0 to 20, negatives included, lands here and needs a
                    // Fragment receiver.
                    val self = receiver as Fragment
                    // Ids 11 to 14 also reach this branch, because the when has no case for them.
                    // finishAffinity closes this activity and those below it in the same task.
                    self.requireActivity().finishAffinity()
                    Unit
                }
            }
        }
}
