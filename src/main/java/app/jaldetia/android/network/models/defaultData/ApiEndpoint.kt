/*
 * One named server endpoint, whose apiUrl holds its full URL or null.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class ApiEndpoint(
    val apiUrl: String? = null
) : Serializable
