package network

/**
 * Timing of one call, attached as the request's tag (Retrofit @Tag or Request.Builder.tag);
 * app.di.CallMetricsListener fills it in. Times are System.nanoTime values, 0 until reached.
 */
class CallMetrics {
    @Volatile var startNs = 0L
    @Volatile var requestHeadersEndNs = 0L
    @Volatile var responseHeadersEndNs = 0L
    @Volatile var endNs = 0L
    @Volatile var failed = false

    fun onStart() { startNs = System.nanoTime() }
    fun onRequestHeadersEnd() { requestHeadersEndNs = System.nanoTime() }
    fun onResponseHeadersEnd() { responseHeadersEndNs = System.nanoTime() }
    fun onCallEnd() { endNs = System.nanoTime() }
    fun onCallFailed() {
        failed = true
        endNs = System.nanoTime()
    }

    /** Milliseconds from the start to the end of the call, or -1 while it runs. */
    val durationMs: Long
        get() = if (endNs == 0L) -1 else (endNs - startNs) / 1_000_000
}
