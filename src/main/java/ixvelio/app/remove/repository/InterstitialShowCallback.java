package ixvelio.app.remove.repository;

import android.os.Bundle;

import androidx.fragment.app.v_2;

import g8.z_2;

import zc.f_2;
import zc.k_2;

public final class InterstitialShowCallback extends v_2 {

    private final kd.a_2<k_2> onDismissed;
    private final String screenName;
    private final AdsService.AdsPosition position;

    public InterstitialShowCallback(kd.a_2<k_2> onDismissed, String screenName, AdsService.AdsPosition position) {
        this.onDismissed = onDismissed;
        this.screenName = screenName;
        this.position = position;
    }

    /**
     * Reloads this position right away, and the new ad overwrites the slot when it arrives.
     * interstitialShowing keeps app-open ads from appearing on top.
     */
    @Override
    public void z() {
        Bundle params = z_2.c(
                new f_2<>("ads_type", "INTERSTITIAL_ADS"),
                new f_2<>("ads_location", screenName)
        );
        w9.a_2.a(cb.a_2.y_2).a.c(null, "ADS_OPEN", params, false, true, null);
        AdsService.instance.loadInterstitial(position);

        AdsService.interstitialShowing = true;
    }

    /**
     * onDismissed runs before the flag clears, so interstitialShowing is still true while it runs.
     */
    @Override
    public void x() {
        onDismissed.d();
        AdsService.interstitialShowing = false;
    }

    /**
     * A show failure still reloads the position and runs onDismissed, so the caller's flow
     * continues.
     */
    @Override
    public void y(k6.a_2 adError) {
        AdsService.instance.loadInterstitial(position);

        Bundle params = z_2.c(
                new f_2<>("ads_type", "INTERSTITIAL_ADS"),
                new f_2<>("fail_reason", adError.b),
                new f_2<>("ads_location", screenName)
        );

        w9.a_2.a(cb.a_2.y_2).a.c(null, "ADS_SHOW_FAILED", params, false, true, null);
        onDismissed.d();
    }
}
