// Stand-in for com.google.android.gms.ads.LoadAdError (Mobile Ads, not served; shrunk name).
package k6;

public class j_2 extends a_2 {
    public j_2(int code, String message) {
        super(code, message);
    }
}
