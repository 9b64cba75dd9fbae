package app.jaldetia.android.network.response

/**
 * The JSON body of a failed request.
 */
data class ErrorBody(
    val message: String? = null,
    val data: ErrorData? = null
)
