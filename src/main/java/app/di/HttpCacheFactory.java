package app.di;

import android.content.Context;

import g8.x0_2;

import java.io.File;

import kd.p;

import ld.i_2;

import t6.y;

public final class HttpCacheFactory extends i_2 implements p<tf.a_2, qf.a_2, File> {
    public static final HttpCacheFactory instance = new HttpCacheFactory();
    public static final HttpCacheFactory INSTANCE = instance;

    public HttpCacheFactory() {
        super(2);
    }

    @Override // kd.p
    public File k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        Context context = x0_2.b(scope);
        pf.a_2 module = HttpModule.httpModule;
        y.g(context, "context");
        File file = new File(context.getCacheDir(), "HttpCache");
        // The mkdir result is ignored. It is false when the directory already exists, and the same
        // File is returned in every case.
        file.mkdir();
        return file;
    }
}
