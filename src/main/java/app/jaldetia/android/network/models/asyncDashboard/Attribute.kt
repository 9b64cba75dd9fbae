package app.jaldetia.android.network.models.asyncDashboard

import java.io.Serializable

/** A product attribute (e.g. size) and the value picked by default. */
data class Attribute(
    val name: String? = null,
    var defaultSelectedValue: String? = null
) : Serializable
