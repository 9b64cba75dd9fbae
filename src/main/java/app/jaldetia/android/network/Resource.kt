package app.jaldetia.android.network

import app.jaldetia.android.network.response.ErrorBody

/** The outcome of a server call: its value, or why it failed. */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : Resource<Nothing>()

    val status: Status
        get() = if (this is Success) Status.SUCCESS else Status.ERROR

    val data: T?
        get() = (this as? Success)?.value

    val message: String?
        get() = (this as? Failure)?.errorBody?.message
}
