package cache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import se.e_2;
import se.g_2;
import se.h;
import se.i0_2;
import se.j0_2;

import t6.y;

/**
 * Copies every byte read from upstream into the cache sink. cacheDone makes sure the cache is
 * finished or ended only once.
 */
public final class CacheWritingSource implements i0_2 {
    public boolean cacheDone;
    public final h upstream;
    public final ge.c_2 cacheRequest;
    public final g_2 cacheSink;

    public CacheWritingSource(h upstream, ge.c_2 cacheRequest, g_2 cacheSink) {
        this.upstream = upstream;
        this.cacheRequest = cacheRequest;
        this.cacheSink = cacheSink;
    }

    @Override // se.i0_2
    public long L(e_2 sink, long byteCount) throws IOException {
        y.g(sink, "sink");
        long bytesRead;
        try {
            bytesRead = this.upstream.L(sink, byteCount);
        } catch (IOException e) {
            // On a read failure the cache request is ended once, and then the original exception
            // is rethrown.
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.cacheRequest.b();
            }
            throw e;
        }
        if (bytesRead == -1) {
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.cacheSink.close();
            }
            return -1;
        }
        // Copy the bytes just read into the cache sink.
        sink.A(this.cacheSink.d(), sink.z - bytesRead, bytesRead);
        this.cacheSink.S();
        return bytesRead;
    }

    @Override // se.i0_2, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // An early close ends the cache request unless fe.c_2.h succeeds within 100 ms.
        if (!this.cacheDone && !fe.c_2.h(this, 100, TimeUnit.MILLISECONDS)) {
            this.cacheDone = true;
            this.cacheRequest.b();
        }
        this.upstream.close();
    }

    @Override // se.i0_2
    public j0_2 e() {
        return this.upstream.e();
    }
}
