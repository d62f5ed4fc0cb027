package ixvelio.app.remove.repository;

import android.os.Bundle;

import androidx.fragment.app.v_2;

import g8.z_2;

import kd.a_2;

import u7.i91;

import zc.f_2;
import zc.k_2;

public final class AppOpenShowCallback extends v_2 {
    private final a_2<k_2> onDismissed;
    private final i91 listener;

    public AppOpenShowCallback(a_2<k_2> onDismissed, i91 listener) {
        this.onDismissed = onDismissed;
        this.listener = listener;
    }

    /**
     * Clears the slot and starts a new load right away. appOpenShowing then blocks another show
     * until x() resets it.
     */
    @Override
    public void z() {
        AdsService.appOpenAd = null;
        AdsService.appOpenShowing = true;
        AdsService.instance.loadAppOpenAd();

        Bundle params = z_2.c(
                new f_2<>("ads_type", "APP_OPEN_ADS"),
                new f_2<>("ads_location", null)
        );
        w9.a_2.a(cb.a_2.y_2).a.c(null, "ADS_OPEN", params, false, true, null);

        if (listener != null) listener.a();
    }

    @Override
    public void x() {
        AdsService.appOpenShowing = false;
        if (onDismissed != null) onDismissed.d();
    }

    /**
     * Clears the slot but starts no reload and leaves appOpenShowing unchanged. onDismissed still
     * runs so the caller continues.
     */
    @Override
    public void y(k6.a_2 adError) {
        AdsService.appOpenAd = null;
        String msg = adError.b;

        Bundle params = z_2.c(
                new f_2<>("ads_type", "APP_OPEN_ADS"),
                new f_2<>("fail_reason", msg),
                new f_2<>("ads_location", null)
        );

        w9.a_2.a(cb.a_2.y_2).a.c(null, "ADS_SHOW_FAILED", params, false, true, null);

        if (onDismissed != null) onDismissed.d();
    }
}
