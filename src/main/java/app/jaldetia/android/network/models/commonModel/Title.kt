/*
 * A title's rendered text; it defaults to empty but may be null.
 */
package app.jaldetia.android.network.models.commonModel

data class Title(
    val rendered: String? = ""
)
