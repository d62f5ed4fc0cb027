// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Mobile Ads, not served; shrunk name).
package z6;

public class b_2 {
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "A native ad of the Mobile Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b_2 ad);
    }
}
