package cache;

import java.io.IOException;

import kd.l_2;

import se.e_2;
import se.g0_2;
import se.n;

import t6.y;

import zc.k_2;

/**
 * Sink that reports the first IOException to onError instead of throwing. After that, writes are
 * dropped and flush and close do nothing.
 */
public class FaultHidingSink extends n {
    public boolean failed;
    public final l_2<IOException, k_2> onError;

    public FaultHidingSink(g0_2 delegate, l_2<? super IOException, k_2> onError) {
        super(delegate);
        y.g(delegate, "delegate");
        this.onError = (l_2<IOException, k_2>) onError;
    }

    @Override // se.n, se.g0_2
    public void X(e_2 source, long byteCount) {
        y.g(source, "source");
        if (this.failed) {
            // The bytes are still consumed, so the caller's buffer shrinks just as it would after
            // a real write.
            source.c(byteCount);
            return;
        }
        try {
            super.X(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            this.onError.n(e);
        }
    }

    @Override // se.n, se.g0_2
    public void close() {
        if (!this.failed) {
            try {
                super.close();
            } catch (IOException e) {
                this.failed = true;
                this.onError.n(e);
            }
        }
    }

    @Override // se.n, se.g0_2
    public void flush() {
        if (!this.failed) {
            try {
                super.flush();
            } catch (IOException e) {
                this.failed = true;
                this.onError.n(e);
            }
        }
    }
}
