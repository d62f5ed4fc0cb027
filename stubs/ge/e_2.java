// Plain stand-in for okhttp3.internal.cache.DiskLruCache (shrunk name ge.e_2), whose entry fields
// are internal to OkHttp: the entries a reader holds, with b_2 = DiskLruCache.Entry.
package ge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class e_2 {
    public final Map<String, b_2> entries = new LinkedHashMap<>();

    /** removeEntry: drops the entry (its files would be deleted here). */
    public synchronized void O(b_2 entry) {
        entries.remove(entry.key);
    }

    /** DiskLruCache.Entry: g = lockingSourceCount, e = zombie, this$0 = the cache. */
    public static final class b_2 {
        public final e_2 this$0;
        public final String key;
        public int g;
        public boolean e;

        public b_2(e_2 cache, String key) {
            this.this$0 = cache;
            this.key = key;
            cache.entries.put(key, this);
        }
    }
}
