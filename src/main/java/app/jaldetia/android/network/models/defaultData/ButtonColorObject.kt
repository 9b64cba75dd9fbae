package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

/**
 * A colour setting; the app reads only its app_data part.
 */
data class ButtonColorObject(
    val app_data: AppData? = null
) : Serializable
