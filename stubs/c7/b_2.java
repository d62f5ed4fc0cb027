// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Mobile Ads, not served; shrunk name):
// a = getResponseInfo, b = setFullScreenContentCallback, c = show (the user always earns the reward).
package c7;

import android.app.Activity;

import androidx.fragment.app.v_2;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class b_2 {
    private v_2 callback;

    public ResponseInfo a() {
        return new ResponseInfo();
    }

    public void b(v_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity, OnUserEarnedRewardListener listener) {
        s6.FullScreen.show("rewarded", () -> callback, listener::onUserEarnedReward);
    }
}
