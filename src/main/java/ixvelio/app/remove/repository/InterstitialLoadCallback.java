package ixvelio.app.remove.repository;

import android.os.Bundle;

import g8.z_2;

import k6.j_2;

import v6.b_2;

import zc.f_2;

public final class InterstitialLoadCallback extends b_2 {
    private final AdsService.AdsPosition position;

    public InterstitialLoadCallback(AdsService.AdsPosition adsPosition) {
        this.position = adsPosition;
    }

    /**
     * The slot mapping matches loadInterstitial: ON_REMOVE and ENHANCING have their own slots, and
     * everything else uses the save slot.
     */
    @Override
    public void V(Object p1) {
        final v6.a_2 ad = (v6.a_2) p1;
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
     * This only reports an event. The slot is left as it was, no retry starts here, and
     * fail_reason is always null.
     */
    @Override
    public void U(j_2 adError) {
        String adsLocation = position.name();

        Bundle params = z_2.c(
                new f_2<>("ads_type", "INTERSTITIAL_ADS"),
                new f_2<>("ads_location", adsLocation),
                new f_2<>("fail_reason", null)
        );

        w9.a_2.a(cb.a_2.y_2).a.c(null, "ADS_LOAD_FAILED", params, false, true, null);
    }
}
