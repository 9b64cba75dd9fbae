package app.login

import app.home.WishListCartActions
import app.homescreen.HomeProductUpdater
import app.homescreen.HomeScreenFragment

/**
 * Runs after a sign-in that an action on [fragment] asked for, with that action's item id and
 * whether it adds. Mode 1 replays a home-screen wishlist tap: the stored wishlist and the product's
 * heart change, then the server is told. No other mode is used.
 */
class LoginResultCallback(
    private val mode: Int,
    private val fragment: HomeScreenFragment,
    private val updater: HomeProductUpdater
) : (String, Boolean) -> Unit {
    override fun invoke(productId: String, add: Boolean) {
        if (mode != 1 || fragment.context == null) return
        WishListCartActions.setWishListItem(fragment.requireContext(), productId, add)
        updater(productId, add)
        if (add) {
            WishListCartActions.addToWishList(fragment, productId) {}
        } else {
            WishListCartActions.removeFromWishList(fragment, productId) {}
        }
    }
}
