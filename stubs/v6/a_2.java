// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Mobile Ads, not served; shrunk
// name): a = load (always delivers an ad), b = setFullScreenContentCallback, d = show.
package v6;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.v_2;

import com.google.android.gms.ads.MobileAds;

public class a_2 {
    private v_2 callback;

    public static void a(Context context, String adUnit, k6.e_2 request, b_2 loadCallback) {
        MobileAds.calls.add("load interstitial " + adUnit);
        loadCallback.V(new a_2());
    }

    public void b(v_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        s6.FullScreen.show("interstitial", () -> callback, null);
    }
}
