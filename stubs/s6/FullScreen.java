// Part of the Mobile Ads stand-in (not served): how a full-screen ad "shows". The callbacks run on the
// main thread after the show call returns, in the SDK's order: shown (z), the reward if any, dismissed (x).
package s6;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.v_2;

import com.google.android.gms.ads.MobileAds;

public final class FullScreen {
    private FullScreen() {}

    public interface Source {
        v_2 callback();
    }

    public static void show(String kind, Source source, Runnable reward) {
        MobileAds.calls.add("show " + kind);
        new Handler(Looper.getMainLooper()).post(() -> {
            v_2 callback = source.callback();
            if (callback != null) callback.z();
            if (reward != null) reward.run();
            if (callback != null) callback.x();
        });
    }
}
