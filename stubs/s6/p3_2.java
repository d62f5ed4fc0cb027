// Part of the Mobile Ads stand-in (not served; shrunk name): wraps an AdListener for the loader.
package s6;

import com.google.android.gms.ads.AdListener;

public final class p3_2 {
    public final AdListener a;

    public p3_2(AdListener listener) {
        this.a = listener;
    }
}
