// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd and its AppOpenAdLoadCallback (Mobile Ads,
// not served; shrunk names): a = setFullScreenContentCallback, b = show; V = onAdLoaded, U = onAdFailedToLoad.
package m6;

import android.app.Activity;

import androidx.fragment.app.v_2;

public class a_2 {
    private v_2 callback;

    public void a(v_2 callback) {
        this.callback = callback;
    }

    public void b(Activity activity) {
        s6.FullScreen.show("app_open", () -> callback, null);
    }

    public abstract static class a_3 {
        public void V(Object ad) {}

        public void U(k6.j_2 error) {}
    }
}
