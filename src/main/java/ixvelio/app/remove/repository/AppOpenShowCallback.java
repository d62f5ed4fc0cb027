/*
 * Reacts to events of a shown app-open ad and keeps AdsService's flags in step. z takes the ad out
 * of its slot, marks an app-open ad as showing, starts the next load, logs ADS_OPEN and notifies
 * the optional listener. x clears the showing flag and runs the optional onDismissed. y drops the
 * ad, logs ADS_SHOW_FAILED with the error text, and runs onDismissed.
 */
package ixvelio.app.remove.repository;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.v_2;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kd.a_2;

import kotlin.Pair;

import u7.i91;

import zc.k_2;

public final class AppOpenShowCallback extends v_2 {
    private final a_2<k_2> onDismissed;
    private final i91 listener;

    public AppOpenShowCallback(a_2<k_2> onDismissed, i91 listener) {
        this.onDismissed = onDismissed;
        this.listener = listener;
    }

    @Override
    public void z() {
        // Emptying the slot first means a later showAppOpenAd finds no ad and cannot show this one
        // a second time.
        AdsService.appOpenAd = null;
        AdsService.appOpenShowing = true;
        AdsService.instance.loadAppOpenAd();

        Bundle params = BundleKt.bundleOf(
                new Pair<>("ads_type", "APP_OPEN_ADS"),
                new Pair<>("ads_location", null)
        );
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ADS_OPEN", params);

        if (listener != null) listener.a();
    }

    @Override
    public void x() {
        AdsService.appOpenShowing = false;
        if (onDismissed != null) onDismissed.d();
    }

    @Override
    public void y(k6.a_2 adError) {
        AdsService.appOpenAd = null;
        String msg = adError.b;

        Bundle params = BundleKt.bundleOf(
                new Pair<>("ads_type", "APP_OPEN_ADS"),
                new Pair<>("fail_reason", msg),
                new Pair<>("ads_location", null)
        );

        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ADS_SHOW_FAILED", params);

        if (onDismissed != null) onDismissed.d();
    }
}
