package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * Server endpoints by name; each entry carries its full URL in apiUrl.
 */
data class ApiVersionInfo(
    val api_ams_wc_get_all_settings: ApiEndpoint? = null,
    val api_ams_wc_get_async_dashboard: ApiEndpoint? = null,
    val api_ams_wc_get_auth_cookies: ApiEndpoint? = null,
    val api_ams_wc_get_blogs: ApiEndpoint? = null,
    val api_ams_wc_get_checkout_fields: ApiEndpoint? = null,
    val api_ams_wc_get_countries: ApiEndpoint? = null,
    val api_ams_wc_get_coupon: ApiEndpoint? = null,
    val api_ams_wc_get_custom_posts: ApiEndpoint? = null,
    val api_ams_wc_get_orders: ApiEndpoint? = null,
    val api_ams_wc_get_pages: ApiEndpoint? = null,
    val api_ams_wc_get_payment_methods: ApiEndpoint? = null,
    val api_ams_wc_get_rewards_points: ApiEndpoint? = null,
    val api_ams_wc_get_user_profile: ApiEndpoint? = null,
    val api_ams_wc_get_wishlist: ApiEndpoint? = null,
    val api_ams_wc_post_bookmarks_add: ApiEndpoint? = null,
    val api_ams_wc_post_bookmarks_remove: ApiEndpoint? = null,
    val api_ams_wc_post_change_password: ApiEndpoint? = null,
    val api_ams_wc_post_create_order: ApiEndpoint? = null,
    val api_ams_wc_post_effective_rewards_discount: ApiEndpoint? = null,
    val api_ams_wc_post_iap_transaction: ApiEndpoint? = null,
    val api_ams_wc_post_login: ApiEndpoint? = null,
    val api_ams_wc_post_order_details: ApiEndpoint? = null,
    val api_ams_wc_post_register: ApiEndpoint? = null,
    val api_ams_wc_post_shipping_methods: ApiEndpoint? = null,
    val api_ams_wc_post_verify_cart_items: ApiEndpoint? = null,
    val api_ams_wc_post_verify_user: ApiEndpoint? = null,
    val api_ams_wc_post_verify_purchase: ApiEndpoint? = null,
    val api_ams_wc_post_wishlist_add: ApiEndpoint? = null,
    val api_ams_wc_post_wishlist_remove: ApiEndpoint? = null
) : Serializable
