package app.jaldetia.android.network.models.asyncDashboard

import java.io.Serializable

/** One product image in its sizes; any of them may be missing. */
data class Image(
    val src: String? = null,
    val medium: String? = null,
    val thumbnail: String? = null
) : Serializable
