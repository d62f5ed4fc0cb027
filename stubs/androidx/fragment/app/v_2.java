// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Mobile Ads, not served; shrunk name):
// z = onAdShowedFullScreenContent, x = onAdDismissedFullScreenContent, y = onAdFailedToShowFullScreenContent.
package androidx.fragment.app;

public abstract class v_2 {
    public void z() {}

    public void x() {}

    public void y(k6.a_2 adError) {}
}
