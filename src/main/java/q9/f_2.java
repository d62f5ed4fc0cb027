// The app's reward listener (a lambda under a shrunk name): a reward sets AdsService.rewardEarned.
package q9;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import ixvelio.app.remove.repository.AdsService;

public final class f_2 implements OnUserEarnedRewardListener {
    public static final f_2 z = new f_2();

    @Override
    public void onUserEarnedReward() {
        AdsService.rewardEarned = true;
    }
}
