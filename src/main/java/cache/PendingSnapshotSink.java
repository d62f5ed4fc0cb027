/*
 * ForwardingSource whose first close does two things after closing the delegate. It lowers the
 * counter g on its cache entry while holding the lock of the entry's owning cache, and it calls
 * that cache's O with the entry when the counter reaches zero and entry.e is true.
 */
package cache;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public final class PendingSnapshotSink extends ForwardingSource {
    public boolean closed;
    public final ge.e_2.b_2 entry;
    public final Source source;

    public PendingSnapshotSink(ge.e_2.b_2 entry, Source source, Source delegate) {
        super(delegate);
        this.entry = entry;
        this.source = source;
    }

    @Override // okio.ForwardingSource, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        super.close();
        // closed keeps repeated close calls from lowering g more than once. Example: with g at 2
        // and e true, the first source's close leaves 1, and the second source's close reaches 0
        // and calls O.
        if (!this.closed) {
            this.closed = true;
            ge.e_2.b_2 entry = this.entry;
            ge.e_2 cache = entry.this$0;
            synchronized (cache) {
                int i = entry.g - 1;
                entry.g = i;
                if (i == 0 && entry.e) {
                    cache.O(entry);
                }
            }
        }
    }
}
