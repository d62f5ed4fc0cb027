package network

/**
 * The API auth token: a JWT (HS256) the server checks. app.api.ServerClock issues it from the
 * NTP-synced clock.
 */
interface TokenRepository {
    /** The current token, a new one when there is none or it has run out. */
    val token: String

    /** A new token, replacing the current one. */
    fun refreshToken(): String

    companion object {
        /** The key the app and its server share for the token's signature. */
        const val SIGNING_KEY = "ixvelio.app.remove/api-token"
    }
}
