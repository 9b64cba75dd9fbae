package app.jaldetia.android.network

import app.jaldetia.android.network.models.asyncDashboard.DashboardData
import app.jaldetia.android.network.models.asyncDashboard.Value
import app.jaldetia.android.network.models.blogCategories.BlogCategories
import app.jaldetia.android.network.models.cart.CouponModelElement
import app.jaldetia.android.network.models.checkoutFields.CheckoutFieldData
import app.jaldetia.android.network.models.countries.CountryDataItem
import app.jaldetia.android.network.models.cart.VerifyCartItems
import app.jaldetia.android.network.models.customMenu.CustomMenu
import app.jaldetia.android.network.models.defaultData.DefaultData
import app.jaldetia.android.network.models.filterSort.FilterResponse
import app.jaldetia.android.network.models.iap.IAPModel
import app.jaldetia.android.network.models.iap.IAPTransactionModel
import app.jaldetia.android.network.models.order.GetOrderDetails
import app.jaldetia.android.network.models.pagesData.PagesData
import app.jaldetia.android.network.models.reviewRating.ReviewRatingData
import app.jaldetia.android.network.models.payments.PaymentMethodResponse
import app.jaldetia.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.jaldetia.android.network.models.rewards.RewardPointsDetails
import app.jaldetia.android.network.models.settings.SettingsData
import app.jaldetia.android.network.models.wishlist.AddWishList
import app.jaldetia.android.network.models.shipping.ShippingMethodModel
import app.jaldetia.android.network.models.shipping.ShippingMethodResponse
import app.jaldetia.android.network.models.submitReview.SubmitReviewData
import app.jaldetia.android.network.models.userProfile.UserProfileData
import app.viewmodel.RewardsDiscountResponse
import app.viewmodel.PostRecord
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The server's endpoints. Their URLs come from the default data, so each call takes its own. */
interface ApiInterface {

    @GET
    suspend fun getDefaultData(@Url url: String, @HeaderMap map: Map<String, String>): DefaultData

    @GET
    suspend fun getInitData(@Url language: String, @HeaderMap map: Map<String, String>): DefaultData

    @GET
    suspend fun getAllSettings(@Url url: String, @HeaderMap map: Map<String, String>): SettingsData

    @GET
    suspend fun getAsyncDashboard(@Url url: String, @HeaderMap map: Map<String, String>): DashboardData

    /** The apps of the maker's account that this device is signed in to (demo builds), a page at a time. */
    @GET("api/apps")
    suspend fun fetchApps(@HeaderMap map: Map<String, String>, @QueryMap filters: Map<String, @JvmSuppressWildcards Any>): List<JsonObject>

    /** Signs this device out of the maker's account (demo builds). */
    @POST("api/logout")
    suspend fun performAdminLogout(@HeaderMap map: Map<String, String>): JsonObject

    @GET
    suspend fun getHomeScreenSectionItems(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Query("timestamp") timestamp: String,
        @QueryMap query: Map<String, String>
    ): ResponseBody

    @GET
    suspend fun getHomeScreen(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Query("timestamp") timestamp: String,
        @QueryMap query: Map<String, String>
    ): ResponseBody

    /** Signs in with the body's username (or email) and password; the answer is the session (token, token type, user id). */
    @POST
    suspend fun login(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): JsonObject

    /** Registers the body's email and password; the answer is the new user's session, as [login]'s. */
    @POST
    suspend fun registerUser(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): JsonObject

    /** Answers when the body's username is free; a taken one is refused. */
    @POST
    suspend fun verifyUser(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Body body: Map<String, String>
    ): ResponseBody

    /** The signed-in user's session cookies (Set-Cookie values) for the store's web pages. */
    @GET
    suspend fun getAuthCookies(@Url url: String, @HeaderMap map: Map<String, String>): List<String>

    @POST
    suspend fun addToWishList(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Body model: AddWishList
    ): ResponseBody

    @POST
    suspend fun removeFromWishList(
        @Url userId: String,
        @HeaderMap map: Map<String, String>,
        @Body model: AddWishList
    ): ResponseBody

    /** The products on a user's wishlist. */
    @GET
    suspend fun getWishList(@Url url: String, @HeaderMap map: Map<String, String>): List<Value>

    /** The coupon named by the URL's code, as a list of one; an unknown code is refused with a message. */
    @GET
    suspend fun checkCoupon(@Url couponCode: String, @HeaderMap map: Map<String, String>): ArrayList<CouponModelElement>

    /** The cart's products as the store has them now: prices and stock. */
    @POST
    suspend fun verifyCartItems(
        @Body items: VerifyCartItems,
        @Url language: String,
        @HeaderMap map: Map<String, String>
    ): List<Value>

    /** A user's reward points. */
    @GET
    suspend fun getRewardsAndPoints(@Url token: String, @HeaderMap map: Map<String, String>): RewardPointsDetails

    /** The discount that redeeming the body's points against its cart total gives. */
    @POST
    suspend fun getEffectiveDiscount(
        @Url token: String,
        @HeaderMap map: Map<String, String>,
        @Body model: EffectiveRewardsDiscountModel
    ): RewardsDiscountResponse

    @GET
    suspend fun getMenuData(
        @Url languageCode: String,
        @HeaderMap map: Map<String, String>,
        @Query("menu_slug") menuSlug: String
    ): CustomMenu

    /** Sets the body's new_password once its current_password is the user's; the answer is 1, the passwords changed. */
    @POST
    suspend fun changePassword(
        @Url userId: String,
        @HeaderMap map: Map<String, String>,
        @Body body: HashMap<String, Any>
    ): Int

    /** The profile of the user whose token the headers carry. */
    @GET
    suspend fun getUserProfile(@Url userId: String, @HeaderMap map: Map<String, String>): UserProfileData

    /** Changes the body's fields of that user's profile; the answer is the profile kept. */
    @POST
    suspend fun editUserProfile(
        @Url userId: String,
        @HeaderMap map: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): UserProfileData

    /** Deletes that user's account. */
    @DELETE
    suspend fun deleteUser(@Url userId: String, @HeaderMap map: Map<String, String>): ResponseBody

    /** The countries of the address forms, with their states. */
    @GET
    suspend fun getAllCountries(@Url url: String, @HeaderMap map: Map<String, String>): List<CountryDataItem>

    /** The store's extra checkout fields, billing and shipping. */
    @GET
    suspend fun getCheckoutFields(@Url url: String, @HeaderMap map: Map<String, String>): CheckoutFieldData

    /** The shipping methods offered for the body's address and cart, priced for it. */
    @POST
    suspend fun getShippingMethods(
        @Url cartId: String,
        @HeaderMap map: Map<String, String>,
        @Body model: ShippingMethodModel
    ): List<ShippingMethodResponse>

    @POST
    suspend fun submitReview(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap map: Map<String, String>
    ): SubmitReviewData

    @GET
    suspend fun getProductReviews(
        @Url url: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap map: Map<String, String>
    ): List<JsonObject>

    @GET
    suspend fun getReviewRating(
        @Url url: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap map: Map<String, String>
    ): ReviewRatingData

    /** A page of posts; the query holds the list's filters, per_page and page. */
    @GET
    suspend fun getPosts(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): List<PostRecord>

    /** Adds the body's post_ids to the user's bookmarks; the answer is the user's bookmark ids. */
    @POST
    suspend fun addBookmark(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ArrayList<Int>

    /** Removes the body's post_ids from the user's bookmarks; the answer is the user's bookmark ids. */
    @POST
    suspend fun removeBookmark(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ArrayList<Int>

    @GET
    suspend fun getPages(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): PagesData

    /** The pages the query's include[] names. */
    @GET
    suspend fun getPageDetails(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: LinkedHashMap<String, String>
    ): PagesData

    /** The posts the query's include names. */
    @GET
    suspend fun getPostDetails(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: HashMap<String, String>
    ): List<PostRecord>

    /** Every category of the blog. */
    @GET
    suspend fun getAllBlogCategories(@Url url: String, @HeaderMap map: Map<String, String>): BlogCategories

    /** The custom page list's data. */
    @GET
    suspend fun getCustomPageListData(@Url url: String, @HeaderMap map: Map<String, String>): JsonObject

    /** The data a web view's page asks for at [url]. */
    @GET
    suspend fun getCustomDataWebview(@Url url: String, @HeaderMap map: Map<String, String>): JsonObject

    @GET
    suspend fun getPaymentMethods(@Url language: String, @HeaderMap map: Map<String, String>): List<PaymentMethodResponse>

    /** Places the body's order (addresses, lines, shipping, coupons, payment method); the answer is the order made. */
    @POST
    suspend fun createOrder(
        @Url orderId: String,
        @HeaderMap map: Map<String, String>,
        @Body body: HashMap<String, Any>
    ): JsonObject

    /** The order the body names by id and key. */
    @POST
    suspend fun getOrderDetails(
        @Url language: String,
        @HeaderMap map: Map<String, String>,
        @Body details: GetOrderDetails
    ): JsonObject

    /** A page of the signed-in user's orders, newest first; the query holds per_page and page. */
    @GET
    suspend fun getOrders(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): List<JsonObject>

    /** A page of reviews; the query holds the filters, per_page and page. */
    @GET
    suspend fun getReviews(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): List<JsonObject>

    @GET
    suspend fun getProducts(
        @Url url: String,
        @HeaderMap map: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): List<Value>

    @GET
    suspend fun getProduct(@Url url: String, @HeaderMap map: Map<String, String>): Value

    /** The filters offered for a product list. */
    @GET
    suspend fun getFilters(@Url url: String, @HeaderMap map: Map<String, String>): List<FilterResponse>

    @POST
    suspend fun verifyIAPPurchase(
        @Url userId: String,
        @HeaderMap map: Map<String, String>,
        @Body model: IAPModel
    ): ResponseBody

    /** Records a verified purchase as a transaction of the user whose token the headers carry. */
    @POST
    suspend fun iapTransaction(
        @Url userId: String,
        @HeaderMap map: Map<String, String>,
        @Body model: IAPTransactionModel
    ): ResponseBody
}
