/*
 * Stores a loaded interstitial in the AdsService slot for its position. On failure, it logs an
 * ADS_LOAD_FAILED analytics event tagged with the position's name.
 */
package ixvelio.app.remove.repository;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import k6.j_2;

import kotlin.Pair;

import v6.b_2;

public final class InterstitialLoadCallback extends b_2 {
    private final AdsService.AdsPosition position;

    public InterstitialLoadCallback(AdsService.AdsPosition adsPosition) {
        this.position = adsPosition;
    }

    @Override
    public void V(Object p1) {
        final v6.a_2 ad = (v6.a_2) p1;
        // Must mirror loadInterstitial's switch: ON_REMOVE and ENHANCING have their own slots, and
        // every other position fills the save slot.
        switch (position) {
            case ON_REMOVE:
                AdsService.interstitialOnRemove = ad;
                break;
            case ENHANCING:
                AdsService.interstitialOnEnhance = ad;
                break;
            default:
                AdsService.interstitialOnSave = ad;
                break;
        }
    }

    /**
     * The slot is left untouched on failure; fail_reason is logged as null.
     */
    @Override
    public void U(j_2 adError) {
        String adsLocation = position.name();

        Bundle params = BundleKt.bundleOf(
                new Pair<>("ads_type", "INTERSTITIAL_ADS"),
                new Pair<>("ads_location", adsLocation),
                new Pair<>("fail_reason", null)
        );

        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ADS_LOAD_FAILED", params);
    }
}
