// Part of the Mobile Ads stand-in (not served; shrunk name): hands a loaded native ad to its listener.
package u7;

public final class f20 {
    private final z6.b_2.OnNativeAdLoadedListener listener;

    public f20(z6.b_2.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void a(z6.b_2 ad) {
        listener.onNativeAdLoaded(ad);
    }
}
