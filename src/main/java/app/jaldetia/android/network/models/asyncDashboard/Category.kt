package app.jaldetia.android.network.models.asyncDashboard

import java.io.Serializable

/** A product or post category. */
data class Category(
    val id: Long = 0,
    val name: String? = null
) : Serializable
