// Part of the Mobile Ads stand-in (not served; shrunk name): flag setup; c = initialise for a context, G7 = the background-load flag.
package u7;

import android.content.Context;

public final class vp {
    public static final qp G7 = new qp();

    public static void c(Context context) {
    }
}
