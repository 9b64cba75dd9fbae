package app.homescreen

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.jaldetia.android.BaseApplication
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.Status
import app.jaldetia.android.network.models.wishlist.AddWishList
import app.base.CoroutineUtils
import app.network.requests.ApiRepository
import app.viewmodel2.BaseBindingFragment
import com.android.billingclient.api.ProductDetailsResponseListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Asks the store whether product [id] is sold as an in-app purchase; [isIAP] gets the answer on the
 * main thread. Without a ready billing connection the product counts as not in-app.
 */
fun LoadInAppPurchaseDetails(fragment: ProductListComposeFragment, id: String, isIAP: (Boolean) -> Unit) {
    val application = fragment.activity?.application as? BaseApplication
    val billingClient = application?.takeIf { it.isBillingClientReady() }?.billingClient
    if (billingClient == null) {
        Handler(Looper.getMainLooper()).post { isIAP(false) }
        return
    }
    billingClient.queryProductDetailsAsync(listOf(id), ProductDetailsResponseListener { result, details ->
        isIAP(result.a == 0 && details.any { it.c == id })
    })
}

private fun BaseApplication.isBillingClientReady() =
    runCatching { billingClient.y() }.getOrDefault(false)

/**
 * Puts product [id] on the signed-in user's wishlist ([favourite]) or takes it off, on the server
 * and in the stored list; [isSuccess] gets whether the change was made. A 409 (already so on the
 * server) counts as made. Without a login, the login screen opens and nothing changes.
 */
class WishlistCallback(
    private val fragment: BaseBindingFragment<*, *, *>,
    private val favourite: Boolean,
    private val id: String,
    private val isSuccess: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val token = ApiData.getInstance().getLoginData(context).access_token.orEmpty()
        val loggedIn = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        if (!loggedIn || token.isEmpty()) {
            isSuccess(false)
            fragment.navigateTo(LoginFragment())
            return
        }
        val urls = ApiData.getInstance().getDefaultData(context).api_version_info
        val url = (if (favourite) urls?.api_ams_wc_post_wishlist_add else urls?.api_ams_wc_post_wishlist_remove)?.apiUrl
        if (url.isNullOrEmpty()) {
            isSuccess(false)
            return
        }
        val repository = ApiRepository(fragment.remoteDataSource.buildApi(ApiInterface::class.java), null, null)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = CoroutineUtils.runSuspending {
                if (favourite) repository.addWishList("Bearer $token", url, AddWishList(id))
                else repository.removeWishList("Bearer $token", url, AddWishList(id))
            }
            val changed = result is Resource.Success || (result as? Resource.Failure)?.errorCode == 409
            if (changed) {
                val wishList = ApiData.getInstance().getWishListData(context)
                wishList.remove(id)
                if (favourite) wishList.add(id)
                ApiData.getInstance().setWishListData(context, wishList)
            }
            (fragment as? ProductListComposeFragment)?.viewModel?.wishListLive?.value = result
            isSuccess(changed)
        }
    }
}

/** The access gate refused the wishlist change: [isSuccess] gets false. */
class WishlistFailureCallback(private val isSuccess: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        isSuccess(false)
    }
}

/** Shows the list's progress bar; [ProductListComposeFragment.hideProgress] hides it. */
fun ProductListComposeFragment.showProgress() {
    binding.progressBar.visibility = View.VISIBLE
}

/** A product's details request ended: progress while loading, its error shown as a toast. */
fun ProductListComposeFragment.onItemDetailLoaded(result: Resource<*>?) {
    when (result?.status) {
        Status.LOADING -> showProgress()
        Status.ERROR -> {
            hideProgress()
            result.message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
        Status.SUCCESS -> hideProgress()
        null -> {}
    }
}

/** Hands each set of pages of the list's products to its list view ([mode] 2, the only one used). */
class ProductFlowCollector(private val fragment: ProductListComposeFragment, private val mode: Int) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        fragment.binding.amsProductListComposeView.submitData(value as PagingData<AMSPostListValue>)
    }
}
