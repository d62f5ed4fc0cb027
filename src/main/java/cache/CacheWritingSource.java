/*
 * Source that copies every byte read from upstream into cacheSink, so a response body is cached
 * while the caller consumes it. cacheDone makes the cache outcome happen once. Reaching end of
 * stream closes cacheSink, and an IOException from upstream aborts cacheRequest. Closing early
 * first tries to drain the rest and aborts only if that fails within 100 ms.
 */
package cache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

import t6.y;

public final class CacheWritingSource implements Source {
    /**
     * Set by whichever of end of stream, read error or early close comes first; after that none of
     * them touch the cache again.
     */
    public boolean cacheDone;
    public final BufferedSource upstream;
    public final CacheRequest cacheRequest;
    public final BufferedSink cacheSink;

    public CacheWritingSource(BufferedSource upstream, CacheRequest cacheRequest, BufferedSink cacheSink) {
        this.upstream = upstream;
        this.cacheRequest = cacheRequest;
        this.cacheSink = cacheSink;
    }

    @Override // okio.Source
    public long read(Buffer sink, long byteCount) throws IOException {
        y.g(sink, "sink");
        long bytesRead;
        try {
            bytesRead = this.upstream.read(sink, byteCount);
        } catch (IOException e) {
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.cacheRequest.abort();
            }
            throw e;
        }
        // -1 means upstream is exhausted; closing cacheSink here, rather than aborting, lets the
        // cached copy complete.
        if (bytesRead == -1) {
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.cacheSink.close();
            }
            return -1;
        }
        // Copy the bytes just read into the cache sink.
        sink.copyTo(this.cacheSink.getBuffer(), sink.size() - bytesRead, bytesRead);
        // Whole segments go through to the cache, while a partly filled segment stays buffered
        // until more data or close.
        this.cacheSink.emitCompleteSegments();
        return bytesRead;
    }

    @Override // okio.Source, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // An early close ends the cache request unless the rest is discarded within 100 ms.
        if (!this.cacheDone && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            this.cacheDone = true;
            this.cacheRequest.abort();
        }
        // upstream is closed on every path, whatever happened to the cache.
        this.upstream.close();
    }

    @Override // okio.Source
    public Timeout timeout() {
        return this.upstream.timeout();
    }
}
