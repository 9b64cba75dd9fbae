package app.jaldetia.android.network.models.defaultData

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags are Ints (1 = on), not Booleans; an absent key leaves its field null.
 */
data class PostSettings(
    val show_excerpt: Int? = null,
    val show_author_on_post_listing_page: Int? = null,
    val show_publish_date_for_listing: Int? = null,
    val enable_post_search: Int? = null,
    val enable_bookmarking: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
    val show_bookmark_icon_on_post_listing_page: Int? = null,
    val posts_view_style: String? = null,
    @SerializedName("image_ratio_on_post_listing_page")
    val imageRatioOnPostListingPage: String? = null,
    @SerializedName("image_shape_on_post_listing_page")
    val imageShapeOnPostListingPage: String? = null,
    @SerializedName("show_center_crop_images_on_post_listing_page")
    val showCenterCropImagesOnPostListingPage: Int? = null
) : Serializable
