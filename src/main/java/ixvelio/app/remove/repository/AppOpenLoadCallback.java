/*
 * Handles an app-open load result and writes it into AdsService's shared state. V stores the ad,
 * records the load time used by the four-hour check, and publishes true. U logs an ADS_LOAD_FAILED
 * Firebase Analytics event with the error text, clears the ad, and publishes false.
 */
package ixvelio.app.remove.repository;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.Date;

import k6.j_2;

import kotlin.Pair;

import m6.a_2;

import timber.log.Timber;

public final class AppOpenLoadCallback extends a_2.a_3 {
    @Override
    public void V(Object p1) {
        a_2 ad = (a_2) p1;
        AdsService.appOpenAd = ad;
        AdsService.appOpenLoadTime = (new Date()).getTime();
        AdsService.appOpenLoaded.setValue(true);

        Timber.tag("LogService");
        Timber.d("AppOpenAd loaded");
    }

    @Override
    public void U(j_2 loadAdError) {
        String msg = loadAdError.b;

        Bundle params = BundleKt.bundleOf(
                new Pair<>("ads_type", "APP_OPEN_ADS"),
                new Pair<>("ads_location", null),
                new Pair<>("fail_reason", msg)
        );

        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ADS_LOAD_FAILED", params);

        // With the slot empty, showAppOpenAd refuses and runs onDismissed until a later load
        // succeeds.
        AdsService.appOpenAd = null;
        AdsService.appOpenLoaded.setValue(false);

        Timber.tag("LogService");
        Timber.d("AppOpenAd failed to load");
    }
}
