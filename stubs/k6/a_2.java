// Stand-in for com.google.android.gms.ads.AdError (Mobile Ads, not served; shrunk name): a = code, b = message.
package k6;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
