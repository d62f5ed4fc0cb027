/*
 * Tracks one interstitial show for AdsService. z logs ADS_OPEN under the screen name, requests a
 * replacement ad for the position, and sets interstitialShowing. x runs onDismissed and then
 * clears the flag. y requests a replacement, logs ADS_SHOW_FAILED with the error text, and runs
 * onDismissed, so the caller's flow resumes either way.
 */
package ixvelio.app.remove.repository;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.v_2;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.Pair;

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

    @Override
    public void z() {
        Bundle params = BundleKt.bundleOf(
                new Pair<>("ads_type", "INTERSTITIAL_ADS"),
                new Pair<>("ads_location", screenName)
        );
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ADS_OPEN", params);
        // The slot is not cleared here; the new ad overwrites the old one when
        // InterstitialLoadCallback stores it.
        AdsService.instance.loadInterstitial(position);

        AdsService.interstitialShowing = true;
    }

    @Override
    public void x() {
        // onDismissed runs before the flag is cleared, so any showAppOpenAd call made from it
        // still sees an interstitial showing and refuses.
        onDismissed.d();
        AdsService.interstitialShowing = false;
    }

    @Override
    public void y(k6.a_2 adError) {
        AdsService.instance.loadInterstitial(position);

        Bundle params = BundleKt.bundleOf(
                new Pair<>("ads_type", "INTERSTITIAL_ADS"),
                new Pair<>("fail_reason", adError.b),
                new Pair<>("ads_location", screenName)
        );

        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ADS_SHOW_FAILED", params);
        onDismissed.d();
    }
}
