package ixvelio.app.remove.repository;

import android.os.Bundle;

import g8.z_2;

import java.util.Date;

import k6.j_2;

import m6.a_2;

import timber.log.Timber;

import zc.f_2;

public final class AppOpenLoadCallback extends a_2.a_3 {
    /**
     * The load time is stamped here, and showAppOpenAd treats an ad older than four hours as
     * stale.
     */
    @Override
    public void V(Object p1) {
        a_2 ad = (a_2) p1;
        AdsService.appOpenAd = ad;
        AdsService.appOpenLoadTime = (new Date()).getTime();
        AdsService.appOpenLoaded.setValue(true);

        Timber.tag("LogService");
        Timber.d("AppOpenAd loaded");
    }

    /**
     * Clears the slot and publishes false so observers of appOpenLoaded stop waiting.
     */
    @Override
    public void U(j_2 loadAdError) {
        String msg = loadAdError.b;

        Bundle params = z_2.c(
                new f_2<>("ads_type", "APP_OPEN_ADS"),
                new f_2<>("ads_location", null),
                new f_2<>("fail_reason", msg)
        );

        w9.a_2.a(cb.a_2.y_2).a.c(null, "ADS_LOAD_FAILED", params, false, true, null);

        AdsService.appOpenAd = null;
        AdsService.appOpenLoaded.setValue(false);

        Timber.tag("LogService");
        Timber.d("AppOpenAd failed to load");
    }
}
