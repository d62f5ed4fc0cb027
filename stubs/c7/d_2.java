// Stand-in for the RewardedAd background-load Runnable (Mobile Ads, not served; shrunk name).
package c7;

import android.content.Context;

public final class d_2 implements Runnable {
    private final Context context;
    private final String adUnit;
    private final k6.e_2 request;
    private final c_2 callback;

    public d_2(Context context, String adUnit, k6.e_2 request, c_2 callback) {
        this.context = context;
        this.adUnit = adUnit;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new u7.p50(context, adUnit).d(request.a, callback);
    }
}
