package app.billing

import android.content.Context
import androidx.fragment.app.Fragment
import app.jaldetia.android.network.models.defaultData.DefaultData
import com.android.billingclient.api.Purchase

/** Premium access: what the store reports as bought is kept in CMS_SHARED_PREFERENCES. */
object BillingHelper {
    private const val PURCHASED_PRODUCTS = "purchased_products"

    fun hasDefaultData(defaultData: DefaultData?) = defaultData?.api_version_info != null

    fun recordPurchase(context: Context, purchase: Purchase) {
        val preferences = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val products = preferences.getStringSet(PURCHASED_PRODUCTS, emptySet()).orEmpty() + purchase.a()
        preferences.edit().putStringSet(PURCHASED_PRODUCTS, products).apply()
    }

    /**
     * The access gate of paid content: [onAllowed] runs when [feature] (for example "cart",
     * "wishlist" or "dynamic_options" for the item in [params]) may be used, [onDenied] when it
     * may not. Everything is open while in-app purchases are off for Android in [defaultData];
     * with them on, a recorded purchase opens it. [force] asks for the check even when access was
     * granted before; no grant is kept between calls, so every call checks.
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
        val iapEnabled = defaultData.theme?.subscription_add_ons?.iap?.data?.android?.status == 1
        val preferences = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val purchased = !preferences.getStringSet(PURCHASED_PRODUCTS, emptySet()).isNullOrEmpty()
        if (!iapEnabled || purchased) onAllowed?.invoke() else onDenied?.invoke()
    }
}
