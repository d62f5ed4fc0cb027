/*
 * Stores a loaded rewarded ad in AdsService's ON_SAVE slot, or in the shared slot for other
 * positions, logs the adapter name, and passes the ad to the optional callback. A failed load is
 * only logged with the error text, and the callback is not called.
 */
package ixvelio.app.remove.repository;

import c7.b_2;
import c7.c_2;

import k6.j_2;

import kd.l_2;

import t6.y;

import timber.log.Timber;

import zc.k_2;

public final class RewardedLoadCallback extends c_2 {
    private final AdsService.AdsPosition position;
    private final l_2<c7.b_2, k_2> callback;

    public RewardedLoadCallback(AdsService.AdsPosition position, l_2<? super b_2, k_2> callback) {
        this.position = position;
        // The cast only narrows the wildcard type; any callback that accepts a rewarded ad still
        // fits.
        this.callback = (l_2<b_2, k_2>) callback;
    }

    @Override
    public void V(Object p1) {
        b_2 ad = (b_2) p1;
        y.g(ad, "ad");

        String msg = y.l("Rewarded ads loaded with adapter ", ad.a().a());
        y.g(msg, "message");
        Timber.tag("LogService");
        Timber.d(msg);

        if (position == AdsService.AdsPosition.ON_SAVE) {
            AdsService.rewardedAdOnSave = ad;
        } else {
            AdsService.rewardedAdOther = ad;
        }

        l_2<b_2, k_2> listener = callback;
        if (listener != null) listener.n(ad);
    }

    @Override
    public void U(j_2 loadAdError) {
        String msg = y.l("unable to load reward ads ", loadAdError.b);
        y.g(msg, "message");
        Timber.tag("LogService");
        Timber.e(msg);
    }
}
