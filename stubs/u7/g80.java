// Part of the Mobile Ads stand-in (not served; shrunk name): the SDK logger; f = error, b = info, a = the logger.
package u7;

import android.util.Log;

public final class g80 {
    public static final l10 a = new l10();

    public static void f(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void b(String message) {
        Log.i("Ads", message);
    }
}
