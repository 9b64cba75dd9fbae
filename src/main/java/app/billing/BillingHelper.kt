package app.billing

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.callbacks.TargetFunctionDispatcher
import app.base.CoroutineUtils.Companion.runSuspending
import app.homescreen.PremiumPurchaseFragment
import app.jaldetia.android.BaseApplication
import app.jaldetia.android.R
import app.jaldetia.android.network.ApiData
import app.jaldetia.android.network.ApiInterface
import app.jaldetia.android.network.RemoteDataSource
import app.jaldetia.android.network.Resource
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.iap.IAPModel
import app.jaldetia.android.network.models.iap.IAPTransactionModel
import app.network.requests.ApiRepository
import app.network.requests.SubmitIapTransaction
import app.network.requests.VerifyIapPurchase
import billing.PurchaseAlertHandler
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Premium access: what the store reports as bought, and the app's server accepts, is kept in
 * CMS_SHARED_PREFERENCES.
 */
object BillingHelper {
    private const val PURCHASED_PRODUCTS = "purchased_products"

    /** The premium purchase screen on show, if any: a purchase that the store completes closes it. */
    var activeFragment: WeakReference<PremiumPurchaseFragment>? = null

    /** Raised when the user closes the premium purchase screen, just before [clear]. */
    var isClosing = false

    /** The premium purchase screen goes: a purchase that completes later leaves it alone. */
    fun clear() {
        activeFragment = null
    }

    fun hasDefaultData(defaultData: DefaultData?) = defaultData?.api_version_info != null

    /**
     * A purchase that the store reports as bought closes the premium purchase screen. The app's
     * server verifies it (for the signed-in user, if any); only a purchase that it accepts is kept,
     * and recorded on the server as the user's transaction. Without a server to ask (no verify URL
     * in the default data) the purchase is kept as the store reports it.
     */
    fun recordPurchase(context: Context, purchase: Purchase) {
        activeFragment?.get()?.closeScreen()
        val urls = ApiData.getInstance().getDefaultData(context).api_version_info
        val verifyUrl = urls?.api_ams_wc_post_verify_purchase?.apiUrl ?: return keep(context, purchase)
        val login = ApiData.getInstance().getLoginData(context)
        val repository = ApiRepository(RemoteDataSource().buildApi(ApiInterface::class.java), null, null)
        CoroutineScope(Dispatchers.Main).launch {
            val model = IAPModel(context.packageName, purchase.purchaseToken, login.user_id)
            if (runSuspending { VerifyIapPurchase(repository, verifyUrl, model)() } !is Resource.Success) return@launch
            keep(context, purchase)
            val transactionUrl = urls.api_ams_wc_post_iap_transaction?.apiUrl ?: return@launch
            val token = login.access_token ?: return@launch
            val transaction = IAPTransactionModel(context.packageName, purchase.a().joinToString(","), purchase.purchaseToken)
            runSuspending { SubmitIapTransaction(repository, "${login.token_type} $token", transactionUrl, transaction)() }
        }
    }

    private fun keep(context: Context, purchase: Purchase) {
        val preferences = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val products = preferences.getStringSet(PURCHASED_PRODUCTS, emptySet()).orEmpty() + purchase.a()
        preferences.edit().putStringSet(PURCHASED_PRODUCTS, products).apply()
    }

    /**
     * The access gate of paid content: [onAllowed] runs when [feature] (for example "cart",
     * "wishlist" or "dynamic_options" for the item in [params]) may be used. Everything is open
     * while in-app purchases are off for Android in [defaultData]; with them on, a kept purchase of
     * the product that it is sold as (the item's iap_product_id, or the add-on's) opens it. Else
     * the premium purchase screen opens over the current one: its purchase button starts the
     * store's purchase of that product, its close button and back run [onDenied]. [force] asks for
     * the check even when access was granted before; no grant is kept between calls, so every call
     * checks.
     */
    fun checkAccess(
        fragment: Fragment,
        feature: String,
        defaultData: DefaultData,
        params: Map<String, Any?>?,
        force: Boolean,
        onDenied: (() -> Unit)?,
        onAllowed: (() -> Any?)?
    ) {
        val android = defaultData.theme?.subscription_add_ons?.iap?.data?.android
        val preferences = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val productId = params?.get("iap_product_id") as? String ?: android?.product_id.orEmpty()
        val purchased = preferences.getStringSet(PURCHASED_PRODUCTS, emptySet()).orEmpty().contains(productId)
        if (android?.status != 1 || purchased) {
            onAllowed?.invoke()
            return
        }
        val activity = fragment.requireActivity()
        val paywall = PremiumPurchaseFragment()
        paywall.arguments = bundleOf("is_premium_purchase" to true, "feature_id" to feature)
        paywall.cancelCallback = onDenied
        paywall.purchaseCallback = {
            val result = (activity.application as BaseApplication).billingClient.launchBillingFlow(activity, productId)
            // A purchase that cannot start ends here: the screen stays, and says why.
            if (result.a != 0) {
                paywall.binding.premiumPurchaseView.setPurchaseButtonLoading(false)
                TargetFunctionDispatcher(PurchaseAlertHandler(activity), 12).invoke(result.c)
            }
        }
        isClosing = false
        activity.supportFragmentManager.beginTransaction().add(R.id.container, paywall).addToBackStack(null).commit()
    }
}
