// Stand-in for com.google.android.gms.ads.VideoOptions and its Builder (Mobile Ads, not served; shrunk
// names): a = startMuted.
package k6;

public final class p {
    public final boolean a;

    public p(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public boolean a;
    }
}
