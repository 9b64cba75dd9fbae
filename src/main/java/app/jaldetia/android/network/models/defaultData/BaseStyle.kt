/*
 * The app's shared look: heading and paragraph font URLs, button shape, and the header's icon,
 * secondary, text and separator colors, app name, hamburger icon and back icon; every field may be
 * null.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class BaseStyle(
    val theme_heading_font_url: String? = null,
    val theme_paragraph_font_url: String? = null,
    val button_shape: String? = null,
    val header_icon_color_object: ButtonColorObject? = null,
    val header_secondary_color_object: ButtonColorObject? = null,
    val header_text_color_object: ButtonColorObject? = null,
    val header_seperator_color_object: ButtonColorObject? = null,
    val header_app_name: String? = null,
    val header_hamburger_menu_icon: HomeScreenHeaderItemIcon? = null,
    val header_back_icon: HomeScreenHeaderItemIcon? = null
) : Serializable
