// Stands for coil.request.DefaultRequestOptions (shrunk name), fields in its constructor's order:
// dispatchers a-d (interceptor, fetcher, decoder, transformation), e transitionFactory, f precision,
// g bitmapConfig, h_3 allowHardware, i allowRgb565, j placeholder, k error, l fallback, and the
// cache policies m memory, n disk, o network. Enums are kept as R8 stores them: ordinal + 1.
package r2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import coil.request.CachePolicy;
import coil.request.DefaultRequestOptions;
import coil.size.Precision;

public final class a_2 {
    public final vd.z_2 a;
    public final vd.z_2 b;
    public final vd.z_2 c;
    public final vd.z_2 d;
    public final v2.c_2.a_2 e;
    public final int f;
    public final Bitmap.Config g;
    public final boolean h_3;
    public final boolean i;
    public final Drawable j;
    public final Drawable k;
    public final Drawable l;
    public final int m;
    public final int n;
    public final int o;

    public a_2(vd.z_2 a, vd.z_2 b, vd.z_2 c, vd.z_2 d, v2.c_2.a_2 e, int f, Bitmap.Config g, boolean h,
            boolean i, Drawable j, Drawable k, Drawable l, int m, int n, int o) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h_3 = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

    /** Coil's defaults. */
    public static a_2 defaults() {
        DefaultRequestOptions o = new DefaultRequestOptions();
        return new a_2(new vd.z_2(o.getInterceptorDispatcher()), new vd.z_2(o.getFetcherDispatcher()),
                new vd.z_2(o.getDecoderDispatcher()), new vd.z_2(o.getTransformationDispatcher()),
                new v2.c_2.a_2(o.getTransitionFactory()), o.getPrecision().ordinal() + 1, o.getBitmapConfig(),
                o.getAllowHardware(), o.getAllowRgb565(), o.getPlaceholder(), o.getError(), o.getFallback(),
                o.getMemoryCachePolicy().ordinal() + 1, o.getDiskCachePolicy().ordinal() + 1,
                o.getNetworkCachePolicy().ordinal() + 1);
    }

    public Precision precision() {
        return Precision.values()[f - 1];
    }

    public static CachePolicy policy(int value) {
        return CachePolicy.values()[value - 1];
    }
}
