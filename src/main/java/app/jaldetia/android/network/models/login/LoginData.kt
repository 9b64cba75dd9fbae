/*
 * Sign-in answer: access token with its type, and the user's details.
 */
package app.jaldetia.android.network.models.login

data class LoginData(
    val access_token: String? = null,
    val token_type: String? = null,
    val user_id: String? = null,
    val user_email: String? = null,
    val user_display_name: String? = null
)
