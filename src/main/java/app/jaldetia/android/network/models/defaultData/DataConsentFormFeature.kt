/*
 * Carries the consent form settings, and every constructor parameter has a default, so an instance
 * can be built from any subset of fields.
 */
package app.jaldetia.android.network.models.defaultData

/**
 * This is a plain class, not a data class, so two instances compare by identity. Only the close
 * button text defaults to non-empty text.
 */
class DataConsentFormFeature(
    val form_bool: Int = 0,
    val enforce_consent_form: Int? = null,
    val prompt_consent_form_on_app_launch: Int? = null,
    val form_title: String? = "",
    val form_description: String? = "",
    val consent_form_layout: String? = "",
    val consent_form_bg_image: String? = null,
    val consent_form_primary_text_colour_object: ButtonColorObject? = null,
    val consent_form_secondary_text_colour_object: ButtonColorObject? = null,
    val consent_form_button_colour_object: ButtonColorObject? = null,
    val consent_form_button_text_colour_object: ButtonColorObject? = null,
    val consent_form_accept_button_text: String = "",
    val consent_form_close_button_text: String = "Close App"
)
