// Stand-in for Google Play Billing (com.android.billingclient, not runnable here). It keeps the
// obfuscated names that the app calls and answers as a store where nothing was bought: only a test's
// own call to setOwnedPurchases makes a purchase appear. It is also the store's record that the
// server stand-in checks a purchase token against.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import purchases.PendingPurchasesConfig

/** BillingResult: [a] is the response code (0 = OK), [c] the debug message. */
class f(@JvmField val a: Int, @JvmField val c: String = "")

/** A purchase; a() products, b() state (1 purchased, 2 pending), c() token, d() acknowledged. */
class Purchase(
    private val products: List<String>,
    val purchaseState: Int,
    val purchaseToken: String,
    var isAcknowledged: Boolean = false
) {
    fun a(): List<String> = products
    fun b(): Int = purchaseState
    fun c(): String? = purchaseToken
    fun d(): Boolean = isAcknowledged

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

typealias l_2 = Purchase

/** Product details; [c] is the product id. */
class k_2(@JvmField val c: String)

/** Params of a purchases query (kind 2, [b] = product type) or an acknowledgement (kind 1, [b] = token). */
class a_2(kind: Int) {
    @JvmField
    var b: String? = null

    fun a(): a_2 = this
}

/** BillingClient.Builder: [c] the purchases listener, [a] the pending-purchases setting. */
class b_2(context: Context) {
    @JvmField
    var c: PurchasesUpdatedListener? = null

    @JvmField
    var a: PendingPurchasesConfig? = null

    /** Whether the manifest asks for the testing client; this store has none. */
    fun a(): Boolean = false
}

/** The billing client. Callbacks arrive on the main thread, as from Play. */
open class c(
    config: PendingPurchasesConfig?,
    context: Context,
    private val listener: PurchasesUpdatedListener?,
    builder: b_2
) {
    constructor(config: PendingPurchasesConfig?, context: Context, builder: b_2) : this(config, context, null, builder)

    private val main = Handler(Looper.getMainLooper())
    private var ready = false

    init {
        packageName = context.packageName
    }

    /** startConnection */
    fun f(stateListener: BillingClientStateListener) {
        main.post {
            ready = true
            stateListener.onBillingSetupFinished(f(0))
        }
    }

    /** isReady */
    fun y(): Boolean = ready

    /** queryPurchasesAsync: the owned purchases of that product type. */
    fun e(params: a_2, responseListener: PurchasesResponseListener) {
        main.post { responseListener.onQueryPurchasesResponse(f(0), ownedPurchases.toMutableList()) }
    }

    /** acknowledgePurchase */
    fun a(params: a_2, responseListener: AcknowledgePurchaseResponseListener) {
        val purchase = ownedPurchases.firstOrNull { it.purchaseToken == params.b }
        purchase?.isAcknowledged = true
        main.post { responseListener.onAcknowledgePurchaseResponse(f(if (purchase != null) 0 else 8)) }
    }

    /** queryProductDetailsAsync: this store sells nothing, so no details are found. */
    fun queryProductDetailsAsync(productIds: List<String>, listener: ProductDetailsResponseListener) {
        main.post { listener.onProductDetailsResponse(f(0), mutableListOf()) }
    }

    /**
     * launchBillingFlow, the store's purchase sheet for [productId]: a purchase of it that a test
     * made is completed and reported to the purchases listener; without one nothing can be paid
     * here, and the product is unavailable.
     */
    fun launchBillingFlow(activity: Activity, productId: String): f {
        val bought = ownedPurchases.filter { productId in it.a() }
        if (bought.isEmpty()) return f(4, "$productId cannot be bought in this store.")
        main.post { listener?.onPurchasesUpdated(f(0), bought.toMutableList()) }
        return f(0)
    }

    companion object {
        private val ownedPurchases = mutableListOf<Purchase>()

        /** The package of the app that this store serves. */
        private var packageName: String? = null

        /** The store's record: whether [token] is a completed purchase made in app [packageName]. */
        @JvmStatic
        fun isPurchased(packageName: String, token: String): Boolean =
            packageName == this.packageName && ownedPurchases.any { it.purchaseToken == token && it.purchaseState == 1 }

        /** For tests only: the purchases that the store reports as owned. */
        @JvmStatic
        fun setOwnedPurchases(purchases: List<Purchase>) {
            ownedPurchases.clear()
            ownedPurchases.addAll(purchases)
        }
    }
}

/** The testing-override client; chosen only when b_2.a() is true. */
class D_2 : c {
    constructor(config: PendingPurchasesConfig?, context: Context, listener: PurchasesUpdatedListener?, builder: b_2) :
        super(config, context, listener, builder)

    constructor(config: PendingPurchasesConfig?, context: Context, builder: b_2) : super(config, context, builder)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: f)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: f, purchases: MutableList<l_2>?)
}

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: f, purchases: MutableList<l_2>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: f, productDetailsList: MutableList<k_2>)
}

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: f)
}
