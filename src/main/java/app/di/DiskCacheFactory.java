package app.di;

import java.io.File;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class DiskCacheFactory extends i_2 implements p<tf.a_2, qf.a_2, ee.d_2> {
    public static final DiskCacheFactory instance = new DiskCacheFactory();

    public DiskCacheFactory() {
        super(2);
    }

    @Override // kd.p
    public ee.d_2 k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        // The cache directory is resolved from the scope as a plain File, by class alone.
        File file = (File) scope.a(s_2.a(File.class), null, null);
        pf.a_2 module = HttpModule.httpModule;
        y.g(file, "cachePath");
        // 10 MB cache in the given directory.
        return new ee.d_2(file, 10000000L);
    }
}
