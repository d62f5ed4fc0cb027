// Stand-in for InterstitialAdLoadCallback (Mobile Ads, not served; shrunk name): V = onAdLoaded, U = onAdFailedToLoad.
package v6;

public abstract class b_2 {
    public void V(Object ad) {}

    public void U(k6.j_2 error) {}
}
