// Stand-in for the AppOpenAd background-load Runnable (Mobile Ads, not served; shrunk name).
package m6;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class b_2 implements Runnable {
    private final String adUnit;
    private final a_2.a_3 callback;

    public b_2(Context context, String adUnit, k6.e_2 request, int orientation, a_2.a_3 callback) {
        this.adUnit = adUnit;
        this.callback = callback;
    }

    @Override
    public void run() {
        MobileAds.calls.add("load app_open " + adUnit);
        callback.V(new a_2());
    }
}
