package ixvelio.app.remove.network.model

/** The outcome of a server call (see app.network.safeApiCall). */
sealed class CustomResult<out T> {
    data class Success<out T>(val data: T) : CustomResult<T>()

    /** errorCode: 1500 server outage, 1600 no network, else the HTTP status or -1. */
    data class Error(val errorCode: Int, val message: String? = null) : CustomResult<Nothing>()
}
