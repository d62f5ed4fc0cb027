// Stand-in for com.google.android.gms.ads.AdListener (Mobile Ads, not served): events of a native ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(k6.j_2 error) {}

    public void onAdImpression() {}

    public void onAdClicked() {}
}
