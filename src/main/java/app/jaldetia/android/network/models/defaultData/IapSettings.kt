package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * The premium purchase screen: its images (an object, or the older plain file name), texts and
 * colours.
 */
data class IapSettings(
    val backgroundImageObject: IconObject? = null,
    val background_image: String? = null,
    val iconObject: IconObject? = null,
    val icon: String? = null,
    val heading: String? = null,
    val description: String? = null,
    val confirmation_button_text: String? = null,
    val cancel_button_text: String? = null,
    val primary_text_color_object: ButtonColorObject? = null,
    val secondary_text_color_object: ButtonColorObject? = null,
    val button_background_color_object: ButtonColorObject? = null,
    val button_text_color_object: ButtonColorObject? = null
) : Serializable
