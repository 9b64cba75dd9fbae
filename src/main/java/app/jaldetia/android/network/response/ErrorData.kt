package app.jaldetia.android.network.response

/**
 * status repeats the HTTP status, e.g. 409 when a wishlist item already exists.
 */
data class ErrorData(
    val status: Int? = null
)
