/*
 * Sends one add-to-wishlist request and reports the outcome through onResult. On success it also
 * keeps a locally stored list of wishlisted ids in step. execute must be called from a coroutine.
 */
package app.home

import android.content.Context

import app.base.CoroutineUtils

import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.wishlist.AddWishList

import app.network.requests.ApiRepository

class AddWishListCoroutine(
    private val apiRepository: ApiRepository,
    private val productId: String,
    private val addWishList: AddWishList,
    private val stringKey: String,
    private val context: Context,
    private val productIdToSave: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun execute() {
        // The request carries the key as a Bearer value along with productId, while the local list
        // records productIdToSave.
        when (val response = CoroutineUtils.runSuspending { apiRepository.addWishList("Bearer $stringKey", productId, addWishList) }) {
            is Resource.Success -> {
                val wishListData = ApiData.getInstance().getWishListData(context)
                if (!wishListData.contains(productIdToSave)) {
                    wishListData.add(productIdToSave)
                    ApiData.getInstance().setWishListData(context, wishListData)
                }
                onResult(true)
            }
            is Resource.Failure -> {
                // A failure counts as true only when its error body's status is 409; any other
                // status, or a missing body, gives false.
                onResult(response.errorBody?.data?.status == 409)
            }
        }
    }
}
