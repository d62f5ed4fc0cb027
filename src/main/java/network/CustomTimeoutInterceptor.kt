package network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Per-request timeouts: a request may carry Connect-Timeout, Read-Timeout and Write-Timeout
 * headers (seconds), which replace the client's for that call and are not sent.
 */
class CustomTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var next = chain
        val request = chain.request()
        val builder = request.newBuilder()
        request.header(CONNECT_TIMEOUT)?.toIntOrNull()?.let { next = next.withConnectTimeout(it, TimeUnit.SECONDS) }
        request.header(READ_TIMEOUT)?.toIntOrNull()?.let { next = next.withReadTimeout(it, TimeUnit.SECONDS) }
        request.header(WRITE_TIMEOUT)?.toIntOrNull()?.let { next = next.withWriteTimeout(it, TimeUnit.SECONDS) }
        builder.removeHeader(CONNECT_TIMEOUT).removeHeader(READ_TIMEOUT).removeHeader(WRITE_TIMEOUT)
        return next.proceed(builder.build())
    }

    companion object {
        const val CONNECT_TIMEOUT = "Connect-Timeout"
        const val READ_TIMEOUT = "Read-Timeout"
        const val WRITE_TIMEOUT = "Write-Timeout"
    }
}
