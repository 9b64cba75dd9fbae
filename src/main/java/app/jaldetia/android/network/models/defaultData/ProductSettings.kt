package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * Flags are Ints (1 = on), not Booleans; an absent key leaves its field null.
 */
data class ProductSettings(
    val product_view_style: String? = null,
    val show_product_search_bool: Int? = null,
    val show_filter_on_listing_page: Int? = null,
    val show_sort_on_listing_page: Int? = null,
    val enable_wishlist_on_listing_page: Int? = null,
    val enable_wishlist_on_detail_page: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
    val show_out_of_stock_bool: Int? = null,
    val show_add_to_cart_on_listing_page: Int? = null,
    val show_discount_percentage_bool: Int? = null,
    val show_center_crop_images_on_listing_page: Int? = null,
    val image_shape_on_listing_page: String? = null,
    val image_ratio_on_listing_page: String? = null,
    val enable_discount_badge: Int? = null,
    val discount_badge_bg_colour: String? = null,
    val discount_badge_text_colour: String? = null,
    val discount_badge_bg_colour_object: ButtonColorObject? = null,
    val discount_badge_text_colour_object: ButtonColorObject? = null
) : Serializable
