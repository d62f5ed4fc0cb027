package network

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** On 401 retries the request once with a new token; a second 401 is given up. */
class TokenAuthenticator(private val tokenRepository: TokenRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        return response.request.newBuilder()
            .header(AuthorizationInterceptor.AUTHORIZATION, "Bearer ${tokenRepository.refreshToken()}")
            .build()
    }
}
