// Stands for coil.ImageLoader (shrunk name); a_2 = ImageLoader.Builder with its defaults (b) and
// options (c_5) as fields; a() = build(), which hands them on to Coil's real builder.
package h2;

import android.content.Context;

import coil.ImageLoader;

public final class d_2 {
    private d_2() {}

    public static final class a_2 {
        private final Context context;
        public r2.a_2 b = r2.a_2.defaults();
        public w2.f_2 c_5 = w2.f_2.defaults();

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public ImageLoader a() {
            return new ImageLoader.Builder(context)
                    .interceptorDispatcher(b.a.a)
                    .fetcherDispatcher(b.b.a)
                    .decoderDispatcher(b.c.a)
                    .transformationDispatcher(b.d.a)
                    .transitionFactory(b.e.a)
                    .precision(b.precision())
                    .bitmapConfig(b.g)
                    .allowHardware(b.h_3)
                    .allowRgb565(b.i)
                    .placeholder(b.j)
                    .error(b.k)
                    .fallback(b.l)
                    .memoryCachePolicy(r2.a_2.policy(b.m))
                    .diskCachePolicy(r2.a_2.policy(b.n))
                    .networkCachePolicy(r2.a_2.policy(b.o))
                    .addLastModifiedToFileCacheKey(c_5.a)
                    .networkObserverEnabled(c_5.b)
                    .respectCacheHeaders(c_5.c)
                    .bitmapFactoryMaxParallelism(c_5.d)
                    .build();
        }
    }
}
