package app.jaldetia.android.network

import android.content.Context
import app.jaldetia.android.network.models.checkoutFields.CheckoutFieldData
import app.jaldetia.android.network.models.asyncDashboard.DashboardData
import app.jaldetia.android.network.models.countries.CountryDataItem
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.cart.CartProductItem
import app.jaldetia.android.network.models.defaultData.AppMonetizationDataItem
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.defaultData.getIconURLForHomeScreen
import app.jaldetia.android.network.models.login.LoginData
import app.jaldetia.android.network.models.pagesData.PagesDataItem
import app.jaldetia.android.network.models.settings.SettingsData
import app.jaldetia.android.network.models.userProfile.Billing
import app.jaldetia.android.network.models.userProfile.Shipping
import app.jaldetia.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The app's stored server data, kept as JSON in CMS_SHARED_PREFERENCES. */
class ApiData private constructor() {

    var defaultData: DefaultData? = null
        private set
    private var imageResources: DefaultData? = null
    private var languageEnabled: Boolean? = null

    private fun preferences(context: Context) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** An empty DefaultData while nothing is stored; a stored copy that does not parse throws. */
    fun getDefaultData(context: Context): DefaultData {
        val json = preferences(context).getString("default_data", "").orEmpty()
        return (Gson().fromJson(json, DefaultData::class.java) ?: DefaultData()).also { defaultData = it }
    }

    fun setDefaultData(context: Context, json: String) {
        preferences(context).edit().putString("default_data", json).apply()
        defaultData = Gson().fromJson(json, DefaultData::class.java)
    }

    fun getSettingsData(context: Context): SettingsData? =
        Gson().fromJson(preferences(context).getString("settings_data", ""), SettingsData::class.java)

    fun setSettingsData(context: Context, json: String) {
        preferences(context).edit().putString("settings_data", json).apply()
        isShippingDisabled = getSettingsData(context)?.any { it.id == "woocommerce_ship_to_countries" && it.value == "disabled" } == true
    }

    /** Whether the store ships nowhere (its woocommerce_ship_to_countries setting), as last stored. */
    private var isShippingDisabled = false

    fun getIsShippingDisabled(): Boolean = isShippingDisabled

    /** The signed-in user's login data; an empty LoginData while nobody is signed in. */
    fun getLoginData(context: Context): LoginData =
        Gson().fromJson(preferences(context).getString("login_data", ""), LoginData::class.java) ?: LoginData()

    /** Keeps the server's sign-in answer (token, token type, user id) as the session's login data. */
    fun setLoginData(context: Context, json: String) {
        preferences(context).edit().putString("login_data", json).apply()
    }

    /** The signed-in user's profile as last fetched or saved; null while none is stored. */
    fun getUserProfileData(context: Context): UserProfileData? =
        Gson().fromJson(preferences(context).getString("user_profile_data", ""), UserProfileData::class.java)

    fun setUserProfileData(context: Context, json: String) {
        preferences(context).edit().putString("user_profile_data", json).apply()
    }

    fun setDashboardData(context: Context, data: DashboardData) {
        preferences(context).edit().putString("dashboard_data", Gson().toJson(data)).apply()
    }

    fun setCheckoutFields(context: Context, fields: CheckoutFieldData?) {
        preferences(context).edit().putString("checkout_fields", Gson().toJson(fields)).apply()
    }

    fun getCheckoutFields(context: Context): CheckoutFieldData? =
        Gson().fromJson(preferences(context).getString("checkout_fields", ""), CheckoutFieldData::class.java)

    /** The addresses entered at checkout on this device; null while none is kept. */
    fun getLocalBillingData(context: Context): Billing? =
        Gson().fromJson(preferences(context).getString("local_billing_data", ""), Billing::class.java)

    fun storeLocalBillingData(context: Context, billing: Billing?) {
        preferences(context).edit().putString("local_billing_data", Gson().toJson(billing)).apply()
    }

    fun getLocalShippingData(context: Context): Shipping? =
        Gson().fromJson(preferences(context).getString("local_shipping_data", ""), Shipping::class.java)

    fun storeLocalShippingData(context: Context, shipping: Shipping) {
        preferences(context).edit().putString("local_shipping_data", Gson().toJson(shipping)).apply()
    }

    /** The countries of the address forms, as the server last gave them. */
    fun getAllCountries(context: Context): ArrayList<CountryDataItem> =
        readList(context, "all_countries", object : TypeToken<ArrayList<CountryDataItem>>() {})

    fun setAllCountries(context: Context, countries: List<CountryDataItem>) = writeList(context, "all_countries", countries)

    fun setLanguageEnabled(enabled: Boolean?) {
        languageEnabled = enabled
    }

    /** Whether the app is translated: as set, or while unset, whether the stored data offers languages. */
    fun isLanguageEnabled(context: Context): Boolean = languageEnabled ?: !getDefaultData(context).languages.isNullOrEmpty()

    fun setImageResources(data: DefaultData) {
        imageResources = data
    }

    fun getHomeScreenMediaUrl(name: String): String = imageResources?.getIconURLForHomeScreen(name) ?: name

    fun setAdvertisementsData(context: Context, ads: List<AppMonetizationDataItem>) {
        preferences(context).edit().putString("advertisements_data", Gson().toJson(ads)).apply()
    }

    fun removeAdvertisementsData(context: Context) {
        preferences(context).edit().remove("advertisements_data").apply()
    }

    /** The ids of the products on the wishlist; a new list each call. */
    fun getWishListData(context: Context): ArrayList<String> =
        readList(context, "wishlist_data", object : TypeToken<ArrayList<String>>() {})

    fun setWishListData(context: Context, list: List<String>) = writeList(context, "wishlist_data", list)

    /** The ids of the bookmarked posts; a new list each call. */
    fun getBookmarkData(context: Context): ArrayList<Long> =
        readList(context, "bookmark_data", object : TypeToken<ArrayList<Long>>() {})

    fun setBookmarkData(context: Context, list: List<Any?>) = writeList(context, "bookmark_data", list.map { (it as Number).toLong() })

    /** The local cart; a new list each call. */
    fun getCartProducts(context: Context): ArrayList<CartProductItem> =
        readList(context, "cart_products", object : TypeToken<ArrayList<CartProductItem>>() {})

    fun addCartProduct(context: Context, item: CartProductItem) =
        writeList(context, "cart_products", getCartProducts(context).apply { add(item) })

    /** Puts [lines] in place of the cart's lines. */
    fun setCartProducts(context: Context, lines: List<CartProductItem>) = writeList(context, "cart_products", lines)

    fun removeCartProduct(context: Context, index: Int) =
        writeList(context, "cart_products", getCartProducts(context).apply { removeAt(index) })

    fun emptyCartData(context: Context) = writeList(context, "cart_products", emptyList<CartProductItem>())

    /** Sets the quantity of every cart line of product [id]. */
    fun setCartQuantityWithId(context: Context, id: Long, quantity: String) =
        writeList(context, "cart_products", getCartProducts(context).onEach { if (it.id == id) it.quantity = quantity })

    /** The quantity of product [productId] in the cart, 0 when it is not there. */
    fun getQuantityOfProductAddedInCart(context: Context, productId: Long): Int =
        getCartProducts(context).filter { it.id == productId }.sumOf { it.quantity.toIntOrNull() ?: 0 }

    /** Keeps the product that a detail screen is opened for, with the image it was shown with. */
    fun setSelectedProduct(context: Context, product: Value, imageUrl: String? = null) {
        preferences(context).edit()
            .putString("selected_product", Gson().toJson(product))
            .putString("selected_product_image", imageUrl)
            .apply()
    }

    /** The product kept by [setSelectedProduct], or null. */
    fun getSelectedProduct(context: Context): Value? =
        Gson().fromJson(preferences(context).getString("selected_product", ""), Value::class.java)

    /** Bookmark changes made offline and not yet sent: post id to true (add) or false (removal). */
    fun getBookmarkList(context: Context): HashMap<Long, Boolean> =
        Gson().fromJson<HashMap<Long, Boolean>>(
            preferences(context).getString("bookmark_pending", ""),
            object : TypeToken<HashMap<Long, Boolean>>() {}.type
        ) ?: hashMapOf()

    fun saveBookmarkList(bookmarkMap: Map<Long, Any>, context: Context) {
        preferences(context).edit().putString("bookmark_pending", Gson().toJson(bookmarkMap)).apply()
    }

    /** The ids of the posts bookmarked while offline; a new list each call. */
    fun getBookmarkOfflineData(context: Context): ArrayList<Long> =
        readList(context, "bookmark_offline_data", object : TypeToken<ArrayList<Long>>() {})

    fun setBookmarkOfflineData(context: Context, list: List<Long>) = writeList(context, "bookmark_offline_data", list)

    /** 1 when post lists show each post's publish date; set from the post settings. */
    var showPublishDateListing: Int = 1
        private set

    fun setShowPublishDateListing(show: Int) {
        showPublishDateListing = show
    }

    /** The pages of the "more" menu, as stored with the menus; null while none are stored. */
    fun getMorePagesData(context: Context): ArrayList<PagesDataItem>? =
        Gson().fromJson(
            preferences(context).getString("more_pages_data", ""),
            object : TypeToken<ArrayList<PagesDataItem>>() {}.type
        )

    private fun <T> readList(context: Context, key: String, type: TypeToken<ArrayList<T>>): ArrayList<T> =
        Gson().fromJson(preferences(context).getString(key, ""), type.type) ?: arrayListOf()

    private fun writeList(context: Context, key: String, list: List<*>) {
        preferences(context).edit().putString(key, Gson().toJson(list)).apply()
    }

    companion object {
        @JvmField
        val instance = ApiData()

        fun getInstance() = instance
    }
}
