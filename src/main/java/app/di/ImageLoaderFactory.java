package app.di;

import android.app.Application;

import coil.ImageLoader;
import coil.request.CachePolicy;

import g8.x0_2;

import kd.p;

import ld.i_2;

import t6.y;

/**
 * Creates an image loader from the Application context, with two of the builder's defaults
 * replaced.
 */
public final class ImageLoaderFactory extends i_2 implements p<tf.a_2, qf.a_2, Object> {
    public static final ImageLoaderFactory instance = new ImageLoaderFactory();
    public static final ImageLoaderFactory INSTANCE = instance;

    public ImageLoaderFactory() {
        super(2);
    }

    @Override // kd.p
    public Object k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        Application application = x0_2.a(scope);
        pf.a_2 module = HttpModule.httpModule;
        y.g(application, "context");
        ImageLoader.Builder builder = new ImageLoader.Builder(application);
        // The default options stay, except that images always go to the disk cache.
        builder.diskCachePolicy(CachePolicy.ENABLED);
        // Cache headers of the image server are not followed.
        builder.respectCacheHeaders(false);
        return builder.build();
    }
}
