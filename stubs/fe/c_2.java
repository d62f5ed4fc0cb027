// Stands for okhttp3.internal.Util (shrunk name): a = EMPTY_BYTE_ARRAY, h = discard.
package fe;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okio.Source;

public final class c_2 {
    public static final byte[] a = Util.EMPTY_BYTE_ARRAY;

    private c_2() {}

    /** Reads the source to its end within the time limit; false when that fails. */
    public static boolean h(Source source, int timeout, TimeUnit timeUnit) {
        return Util.discard(source, timeout, timeUnit);
    }
}
