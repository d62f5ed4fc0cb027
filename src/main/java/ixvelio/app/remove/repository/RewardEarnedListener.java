// The app's reward listener: a reward sets AdsService.rewardEarned.
package ixvelio.app.remove.repository;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public static final RewardEarnedListener INSTANCE = new RewardEarnedListener();

    @Override
    public void onUserEarnedReward() {
        AdsService.rewardEarned = true;
    }
}
