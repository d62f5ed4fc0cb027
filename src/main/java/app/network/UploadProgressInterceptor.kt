/*
 * Wraps the body of any request tagged with an UploadCallback so that writing it to the network
 * fires that callback; requests with no tag or no body go through untouched. intercept rebuilds
 * the request with a ProgressBody around the original body and sends it. A thrown IOException
 * calls onError and is rethrown, so the caller still sees the failure. ProgressBody passes type,
 * length and one-shot through to the wrapped body and counts bytes in a ForwardingSink placed
 * under the buffer it hands to that body.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.IOException

/**
 * Reports the upload of requests tagged with an UploadCallback: onStart when the body starts,
 * onProgress at most every 5 %, onFinish when it is sent, onComplete on a successful answer and
 * onError on a failure.
 */
class UploadProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val callback = request.tag(UploadCallback::class.java)
        val body = request.body
        if (callback == null || body == null) return chain.proceed(request)
        val response = try {
            // The same method is passed back so the builder keeps the verb and only the body
            // changes.
            chain.proceed(request.newBuilder().method(request.method, ProgressBody(body, callback)).build())
        } catch (e: IOException) {
            callback.onError()
            throw e
        }
        if (response.isSuccessful) callback.onComplete() else callback.onError()
        return response
    }

    private class ProgressBody(val body: RequestBody, val callback: UploadCallback) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun isOneShot(): Boolean = body.isOneShot()

        override fun writeTo(sink: BufferedSink) {
            // OkHttp gives -1 when the length is unknown, which the check below treats like zero.
            val total = contentLength()
            callback.onStart()
            val counting = object : ForwardingSink(sink) {
                var written = 0L
                var reported = 0L
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    // With total 1000, a report fires once at least 50 bytes have been written
                    // since the last one, because 50 * 20 >= 1000; when total is 0 or -1, every
                    // write reports.
                    if (total <= 0 || (written - reported) * 20 >= total) {
                        reported = written
                        callback.onProgress()
                    }
                }
            }.buffer()
            body.writeTo(counting)
            // counting is a buffered sink, so without this flush bytes still in its buffer would
            // never pass the forwarding write, and onFinish would fire before they reached the
            // real sink.
            counting.flush()
            callback.onFinish()
        }
    }
}
