// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (Mobile Ads, not served).
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
