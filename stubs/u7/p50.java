// Part of the Mobile Ads stand-in (not served; shrunk name): the rewarded-ad loader; d loads and always delivers an ad.
package u7;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class p50 {
    private final String adUnit;

    public p50(Context context, String adUnit) {
        this.adUnit = adUnit;
    }

    public void d(s6.g2_2 request, c7.c_2 callback) {
        MobileAds.calls.add("load rewarded " + adUnit);
        callback.V(new c7.b_2());
    }
}
