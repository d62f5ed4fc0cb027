// Stands for coil.util.ImageLoaderOptions (shrunk name): a = addLastModifiedToFileCacheKey,
// b = networkObserverEnabled, c = respectCacheHeaders, d = bitmapFactoryMaxParallelism.
package w2;

import coil.util.ImageLoaderOptions;

public final class f_2 {
    public final boolean a;
    public final boolean b;
    public final boolean c;
    public final int d;

    public f_2(boolean a, boolean b, boolean c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** Coil's defaults. */
    public static f_2 defaults() {
        ImageLoaderOptions options = new ImageLoaderOptions();
        return new f_2(options.getAddLastModifiedToFileCacheKey(), options.getNetworkObserverEnabled(),
                options.getRespectCacheHeaders(), options.getBitmapFactoryMaxParallelism());
    }
}
