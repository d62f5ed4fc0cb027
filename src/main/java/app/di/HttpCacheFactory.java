/*
 * Koin factory that returns the HttpCache subdirectory of the app's cache directory, creating it
 * when missing. NetworkModuleDefinition binds it as the root-scope File, which DiskCacheFactory
 * then hands to OkHttp's Cache.
 */
package app.di;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class HttpCacheFactory extends Lambda<File> implements Function2<Scope, ParametersHolder, File> {
    public static final HttpCacheFactory instance = new HttpCacheFactory();
    public static final HttpCacheFactory INSTANCE = instance;

    public HttpCacheFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public File invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        Context context = ModuleExtKt.androidContext(scope);
        Module module = HttpModule.module;
        y.g(context, "context");
        // Example: if getCacheDir() returns <cache>, the result is <cache>/HttpCache on every
        // call.
        File file = new File(context.getCacheDir(), "HttpCache");
        // mkdir's boolean result is not checked: false comes back both when the directory already
        // exists and when it cannot be made, and either way the same File is returned.
        file.mkdir();
        return file;
    }
}
