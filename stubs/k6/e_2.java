// Stand-in for com.google.android.gms.ads.AdRequest and its Builder (Mobile Ads, not served; shrunk names):
// a = the request data.
package k6;

public class e_2 {
    public final s6.g2_2 a;

    public e_2(a_2 builder) {
        this.a = new s6.g2_2(builder.a);
    }

    public static class a_2 {
        public final s6.f2_2 a = new s6.f2_2();
    }
}
