/*
 * Finishes a rewarded show for AdsService. z empties the position's slot and starts loading a
 * replacement with no callback. x runs onRewarded if rewardEarned is true, otherwise onDismissed.
 */
package ixvelio.app.remove.repository;

import androidx.fragment.app.v_2;

import kd.a_2;

import zc.k_2;

public final class RewardedShowCallback extends v_2 {
    private final AdsService.AdsPosition position;
    private final kd.a_2<k_2> onRewarded;
    private final kd.a_2<k_2> onDismissed;


    public RewardedShowCallback(AdsService.AdsPosition adsPosition, a_2<k_2> onRewarded, a_2<k_2> onDismissed) {
        this.position = adsPosition;
        this.onRewarded = onRewarded;
        this.onDismissed = onDismissed;
    }

    @Override
    public void x() {
        // showRewarded reset this flag before handing over the ad, so only a reward recorded after
        // that counts here.
        if (AdsService.rewardEarned) {
            onRewarded.d();
        } else {
            onDismissed.d();
        }
    }

    @Override
    public void z() {
        if (position == AdsService.AdsPosition.ON_SAVE) {
            AdsService.rewardedAdOnSave = null;
        } else {
            AdsService.rewardedAdOther = null;
        }
        AdsService.instance.loadRewardedAd(position, null);
    }
}
