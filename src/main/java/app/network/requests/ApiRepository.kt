package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.NetworkManager
import app.jaldetia.android.network.models.wishlist.AddWishList

/**
 * The database and network manager are nullable, so users must handle their absence.
 */
class ApiRepository(
    apiInterface: ApiInterface,
    val database: AppDatabase?,
    val networkManager: NetworkManager?
) : CoroutineUtils() {
    val api: ApiInterface = apiInterface

    /** Puts a product on the signed-in user's wishlist; [token] is the whole Authorization value. */
    suspend fun addWishList(token: String, url: String, body: AddWishList) =
        api.addToWishList(url = url, map = buildHeaders(token), model = body)

    /** Takes a product off the signed-in user's wishlist. */
    suspend fun removeWishList(token: String, url: String, body: AddWishList) =
        api.removeFromWishList(userId = url, map = buildHeaders(token), model = body)

    /** The products on a user's wishlist, at the user's wishlist [url]. */
    suspend fun fetchWishList(url: String) = runSuspending { api.getWishList(url, buildHeaders()) }

    /** [RemoveWishListItem] run into a Resource: [token] is the whole Authorization value, [url] the remove URL. */
    suspend fun removeWishListItem(token: String, url: String, body: AddWishList) =
        runSuspending { RemoveWishListItem(this, token, url, body)() }

    /** [FetchUserProfile] run into a Resource: the profile at [url] of the user of [token]. */
    suspend fun fetchUserProfile(url: String, token: String) = runSuspending { FetchUserProfile(this, url, token)() }

    /** Sends the rating and review in [params] to [url] for the user of [token]. */
    suspend fun submitRating(url: String, token: String, params: HashMap<String, String>) =
        runSuspending { api.submitReview(url, params, buildHeaders(token)) }
}
