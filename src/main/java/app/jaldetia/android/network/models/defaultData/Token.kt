/*
 * Holds four token fields typed Any? that default to null, so readers must check and cast them.
 */
package app.jaldetia.android.network.models.defaultData

data class Token (
    var token_type: Any? = null,
    var expires_in: Any? = null,
    var access_token: Any? = null,
    var refresh_token: Any? = null
)
