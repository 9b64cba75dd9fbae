/*
 * Holds four nullable strings, each defaulting to an empty string, and is Java-serializable.
 */
package app.jaldetia.android.network.models.defaultData

import java.io.Serializable

data class Taxonomy(
    var external: String?="",
    var  grouped: String?="",
    var  simple: String?="",
    var  variable: String?=""
): Serializable
