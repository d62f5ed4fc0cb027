/*
 * Builds an HS256-signed JWT whose times come from the Kronos clock, not the device clock, and
 * caches it in the companion. The token getter returns the cached value under the shared lock
 * until it expires and otherwise calls refreshToken, which signs a new token and replaces the
 * cache.
 */
package app.api

import android.app.Application
import android.provider.Settings
import android.util.Base64
import app.media.RemoteConfigRepository
import com.google.gson.Gson
import com.lyft.kronos.KronosClock
import network.TokenRepository
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Issues the API token from the NTP-synced clock: a JWT whose iat/exp are server time, valid for
 * the remote config's jwt_duration_in_min (5 by default). The token is shared by every instance,
 * so a refresh by the authenticator reaches the interceptor too.
 */
class ServerClock(private val kronosClock: KronosClock, private val context: Application) : TokenRepository {

    override val token: String
        get() = synchronized(lock) {
            val current = shared
            // A token whose expiry equals the current time counts as expired; refreshToken takes
            // the same lock again, which the reentrant JVM monitor allows.
            if (current != null && current.expiresAtMs > kronosClock.getCurrentTimeMs()) current.value else refreshToken()
        }

    override fun refreshToken(): String = synchronized(lock) {
        val nowMs = kronosClock.getCurrentTimeMs()
        val minutes = RemoteConfigRepository.getFetchConfig().jwtDurationInMinutes ?: 5
        // Example: with 10 minutes configured, a token issued at nowMs 1,000,000 expires at
        // 1,600,000.
        val expiresAtMs = nowMs + minutes * 60_000L
        val claims = mapOf(
            "iss" to context.packageName,
            "sub" to (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""),
            "iat" to nowMs / 1000,
            "exp" to expiresAtMs / 1000,
            "jti" to UUID.randomUUID().toString(),
        )
        // Header and claims are base64url-encoded without padding or line breaks and joined by a
        // dot; the HMAC is computed over exactly this string.
        val unsigned = encode("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + encode(Gson().toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(TokenRepository.SIGNING_KEY.toByteArray(), "HmacSHA256"))
        }
        val value = unsigned + "." + encode(mac.doFinal(unsigned.toByteArray()))
        shared = Token(value, expiresAtMs)
        value
    }

    private fun encode(bytes: ByteArray) =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    private class Token(val value: String, val expiresAtMs: Long)

    private companion object {
        val lock = Any()
        @Volatile
        var shared: Token? = null
    }
}
