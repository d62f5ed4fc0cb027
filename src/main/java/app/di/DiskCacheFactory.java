/*
 * Koin factory that produces an OkHttp Cache over whatever File the scope returns.
 * NetworkModuleDefinition binds File to HttpCacheFactory, so that is the HttpCache directory. The
 * size limit is 10,000,000 bytes, slightly under 10 MiB (10,485,760). Because the binding has the
 * Factory kind, each resolution builds a new Cache object over the same directory.
 */
package app.di;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Cache;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class DiskCacheFactory extends Lambda<Cache> implements Function2<Scope, ParametersHolder, Cache> {
    public static final DiskCacheFactory instance = new DiskCacheFactory();
    public static final DiskCacheFactory INSTANCE = instance;

    public DiskCacheFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Cache invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        File file = (File) scope.get(Reflection.getOrCreateKotlinClass(File.class), null, null);
        Module module = HttpModule.module;
        y.g(file, "cachePath");
        // 10 MB cache in the given directory.
        return new Cache(file, 10000000L);
    }
}
