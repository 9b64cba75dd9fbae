package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * Flags are Ints (1 = on), not Booleans; an absent key leaves its field null.
 */
data class GeneralSettings(
    val is_login_first_screen: Int? = null,
    val guest_browsing_allowed_bool: Int? = null,
    val disable_login_signup_module: Int? = null,
    val enable_offline_mode: Int? = null,
    val enable_language_selection: Int? = null,
    val force_app_to_update_latest_version: Int? = null,
    val terms_and_conditions_url: String? = null
) : Serializable
