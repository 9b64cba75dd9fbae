/*
 * Packages a wishlist toggle as a plain () -> Unit for either a home-screen fragment or a web view
 * fragment. The private constructor stores loosely typed fields plus a mode: the first public
 * constructor sets mode 0 and the second sets mode 1. invoke casts the fields back to the types
 * that constructor took. In mode 0 the action checks login and connectivity, then updates local
 * state and calls the remote add or remove. In mode 1 it marks the web view as having a pending
 * wishlist action and hands everything to it.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import app.callbacks.IndexedFunctionDispatcher

import app.jaldetia.android.ui.activities.HomeActivity

import app.homescreen.HomeProductUpdater
import app.homescreen.HomeScreenFragment
import app.homescreen.LoginFragment
import app.homescreen.WebViewFragment

import app.login.LoginResultCallback

import app.viewmodel.PendingActionViewModel

import com.appmysite.baselibrary.utils.CommonUtils

class WishlistLoginAction private constructor(
    private val fragment: Fragment,
    private val productId: String,
    private val wishlistAction: Boolean,
    private val pendingActionViewModel: Any,
    private val onQuantityChanged: Any,
    private val mode: Int
) : () -> Unit {
    constructor(
        fragment: HomeScreenFragment,
        productId: String,
        wishlistAction: Boolean,
        pendingActionViewModel: PendingActionViewModel,
        onQuantityChanged: HomeProductUpdater
    ) : this(
        fragment = fragment,
        productId = productId,
        wishlistAction = wishlistAction,
        pendingActionViewModel = pendingActionViewModel,
        onQuantityChanged = onQuantityChanged,
        mode = 0
    )

    /**
     * The Bundle is stored in pendingActionViewModel and the String in onQuantityChanged. invoke
     * passes them to handleWishlistAction in the order Bundle, productId, String, wishlistAction.
     */
    constructor(
        fragment: WebViewFragment,
        pendingActionViewModel: Bundle,
        productId: String,
        onQuantityChanged: String,
        wishlistAction: Boolean
    ) : this(
        fragment = fragment,
        productId = productId,
        wishlistAction = wishlistAction,
        pendingActionViewModel = pendingActionViewModel,
        onQuantityChanged = onQuantityChanged,
        mode = 1
    )

    override fun invoke() {
        when (mode) {
            0 -> {
                val homeFragment = fragment as HomeScreenFragment
                val context = homeFragment.requireContext()
                val sharedPreferences = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                // The login flag is read from the CMS_SHARED_PREFERENCES file and counts as false
                // when absent.
                val isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false)
                val quantityCallback = onQuantityChanged as HomeProductUpdater
                if (!isLoggedIn) {
                    val loginFragment = LoginFragment()
                    loginFragment.arguments = Bundle().apply {
                        putString("wishlist_product_id", productId)
                        putBoolean("wishlist_action", wishlistAction)
                    }
                    // A logged-out user gets a LoginFragment carrying the product id and action.
                    // clearPending is called on the view model before the fragment opens, and
                    // nothing else runs.
                    loginFragment.onLoginResult = LoginResultCallback(1, homeFragment, quantityCallback)
                    (pendingActionViewModel as PendingActionViewModel).clearPending()
                    (homeFragment.activity as? HomeActivity)?.openFragment(loginFragment, true)
                    return
                }
                if (!CommonUtils.checkForInternet(context)) {
                    Toast.makeText(context, "Offline", Toast.LENGTH_SHORT).show()
                    return
                }
                // Local wishlist state and then the updater change before the add or remove
                // request starts.
                WishListCartActions.setWishListItem(context, productId, wishlistAction)
                quantityCallback.invoke(productId, wishlistAction)
                if (wishlistAction) {
                    WishListCartActions.addToWishList(homeFragment, productId, IndexedFunctionDispatcher(5))
                } else {
                    WishListCartActions.removeFromWishList(homeFragment, productId, IndexedFunctionDispatcher(5))
                }
            }
            else -> {
                val webViewFragment = fragment as WebViewFragment
                // The flag is set before the hand-off to the web view fragment.
                webViewFragment.isWishlistActionPending = true
                webViewFragment.handleWishlistAction(
                    pendingActionViewModel as Bundle,
                    productId,
                    onQuantityChanged as String,
                    wishlistAction
                )
            }
        }
    }
}
