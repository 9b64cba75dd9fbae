/*
 * Sets up process-wide state when the app starts. It opens the plain "MY_NEW_PREFERENCES" file and
 * an EncryptedPrefs store, registers the device's ANDROID_ID with API, and initialises
 * AMSLanguageUtils. It then builds the billing client from a builder that carries purchaseListener
 * and a PendingPurchasesConfig, and hands it a BillingSetupListener for this application. The
 * purchaseListener field is created with the instance itself, so it already exists when onCreate
 * passes it to the builder. AppStartMetrics calls open and close onCreate so that startup timing
 * covers every step in between.
 */
package app.jaldetia.android

import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.jaldetia.android.interfaces.PurchaseCallback
import app.jaldetia.android.network.API
import app.billing.BillingSetupListener
import app.billing.BillingUpdateListener
import com.android.billingclient.api.D_2
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.android.billingclient.api.c
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import core.EncryptedPrefs
import io.sentry.android.core.performance.AppStartMetrics
import purchases.PendingPurchasesConfig

open class BaseApplication : MultiDexApplication() {
    lateinit var prefs: SharedPreferences
    lateinit var encryptedSharedPrefs: EncryptedPrefs
    /**
     * Assigned only in onCreate, so syncPurchases or any other reader that runs before onCreate
     * finishes throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: c
    var purchaseCallback: PurchaseCallback? = null

    @JvmField
    val purchaseListener: BillingUpdateListener = BillingUpdateListener(this)
    final override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        prefs = this.applicationContext.getSharedPreferences(
            "MY_NEW_PREFERENCES",
            MODE_PRIVATE
        )
        this.encryptedSharedPrefs = EncryptedPrefs(this)
        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")



        API.setUDID(
            Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)
        )
        AMSLanguageUtils.init(this.applicationContext)

        MultiDex.install(this)


        // Build the billing client after validating the purchase listener and pending-purchases settings
        val builder = b_2(this)
        builder.c = purchaseListener
        builder.a = PendingPurchasesConfig(13)
        if (builder.c == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.a == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        this.billingClient = if (builder.c != null) {
            if (builder.a()) D_2(builder.a, this, builder.c, builder) else c(builder.a, this, builder.c, builder)
        } else {
            if (builder.a()) D_2(builder.a, this, builder) else c(builder.a, this, builder)
        }


        billingClient.f(BillingSetupListener(this, 0))

        AppStartMetrics.onApplicationPostCreate(this)
    }

    companion object {
        @JvmStatic
        fun syncPurchases(application: BaseApplication) {
            // Nothing is queried unless y() on the client returns true; otherwise the method logs
            // and returns, and the caller gets no other signal.
            if (!application.billingClient.y()) {
                Log.d("BillingClient", "Billing client not ready, skipping purchase sync")
                return
            }

            // Only the "inapp" product type is set before a() builds the params. Each call passes
            // a new BillingUpdateListener rather than the purchaseListener field.
            val paramsBuilder = a_2(2)
            paramsBuilder.b = "inapp"
            val queryPurchasesParams = paramsBuilder.a()
            application.billingClient.e(
                queryPurchasesParams,
                BillingUpdateListener(application)
            )
        }
    }
}
