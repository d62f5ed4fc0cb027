/*
 * ForwardingSink that turns the first IOException from write, flush or close into a call to
 * onError instead of throwing it. After that failure, writes only consume their bytes, and flush
 * and close do nothing, so callers can keep writing without errors.
 */
package cache;

import java.io.IOException;

import kd.l_2;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import t6.y;

import zc.k_2;

public class FaultHidingSink extends ForwardingSink {
    /**
     * Once true it stays true; no code path resets it.
     */
    public boolean failed;
    public final l_2<IOException, k_2> onError;

    public FaultHidingSink(Sink delegate, l_2<? super IOException, k_2> onError) {
        super(delegate);
        y.g(delegate, "delegate");
        this.onError = (l_2<IOException, k_2>) onError;
    }

    @Override // okio.ForwardingSink, okio.Sink
    public void write(Buffer source, long byteCount) throws IOException {
        y.g(source, "source");
        if (this.failed) {
            // Skipping drains byteCount bytes from source, so the caller's buffer shrinks as if
            // the write had succeeded.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            // failed is set before onError runs, and every path checks it first, so at most one
            // exception is ever reported.
            this.onError.n(e);
        }
    }

    @Override // okio.ForwardingSink, okio.Sink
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

    @Override // okio.ForwardingSink, okio.Sink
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
