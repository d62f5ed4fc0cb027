/*
 * Rebuilds each request with the two headers and passes it down the chain; header() replaces any
 * value already present under those names.
 */
package network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Adds "Authorization: Bearer <token>" and the app's package to every request. */
class AuthorizationInterceptor(
    private val tokenRepository: TokenRepository,
    private val context: Context,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on each request, so a changed token applies from the next call.
        val request = chain.request().newBuilder()
            .header(AUTHORIZATION, "Bearer ${tokenRepository.token}")
            .header(APP_PACKAGE, context.packageName)
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val APP_PACKAGE = "X-App-Package"
    }
}
