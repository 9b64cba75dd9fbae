package app.jaldetia.android.network.models.asyncDashboard

import java.io.Serializable

/**
 * A product attribute (e.g. size) with its values (options), whether variations differ in it, and
 * the value picked; a variation's attribute has its one value as option.
 */
data class Attribute(
    val name: String? = null,
    var defaultSelectedValue: String? = null,
    val options: List<String>? = null,
    val variation: Boolean = false,
    val option: String? = null
) : Serializable
