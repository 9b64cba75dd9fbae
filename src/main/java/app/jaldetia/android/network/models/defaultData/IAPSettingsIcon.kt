package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * Directories of the in-app purchase images: the default_* ones under aws_url, the others under
 * user_id/app_id.
 */
data class IAPSettingsIcon(
    val default_logo: String? = null,
    val default_background: String? = null,
    val icon: String? = null,
    val background: String? = null
) : Serializable
