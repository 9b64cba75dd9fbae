package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class CmsSettings(
    /** Read as text ("1" = on), unlike the Int flags of the product and post settings. */
    val enable_web_view_interface_bool: String? = null,
    val pages_layout: String? = null,
    val tile_background_color_object_on_pages_listing_page: ButtonColorObject? = null,
    val background_color_object_on_pages_listing_page: ButtonColorObject? = null,
    val text_color_object_on_pages_listing_page: ButtonColorObject? = null
) : Serializable
