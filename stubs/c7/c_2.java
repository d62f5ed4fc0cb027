// Stand-in for RewardedAdLoadCallback (Mobile Ads, not served; shrunk name): V = onAdLoaded, U = onAdFailedToLoad.
package c7;

public abstract class c_2 {
    public void V(Object ad) {}

    public void U(k6.j_2 error) {}
}
