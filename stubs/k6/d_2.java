// Stand-in for com.google.android.gms.ads.AdLoader (Mobile Ads, not served; shrunk name):
// a = request-parcel factory, b = context, c = the loader.
package k6;

import android.content.Context;

public final class d_2 {
    public final s6.w3_2 a;
    public final Context b;
    public final s6.c0_2 c;

    public d_2(Context context, s6.c0_2 loader, s6.w3_2 factory) {
        this.a = factory;
        this.b = context;
        this.c = loader;
    }
}
