package app.di;

import java.io.File;

import kd.p;

import ld.i_2;
import ld.s_2;

import okhttp3.Cache;

import t6.y;

public final class DiskCacheFactory extends i_2 implements p<tf.a_2, qf.a_2, Cache> {
    public static final DiskCacheFactory instance = new DiskCacheFactory();
    public static final DiskCacheFactory INSTANCE = instance;

    public DiskCacheFactory() {
        super(2);
    }

    @Override // kd.p
    public Cache k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        // The cache directory is resolved from the scope as a plain File, by class alone.
        File file = (File) scope.a(s_2.a(File.class), null, null);
        pf.a_2 module = HttpModule.httpModule;
        y.g(file, "cachePath");
        // 10 MB cache in the given directory.
        return new Cache(file, 10000000L);
    }
}
