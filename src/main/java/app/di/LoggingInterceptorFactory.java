/*
 * Koin factory definition producing an OkHttp HttpLoggingInterceptor set to log nothing, a fresh
 * one for every lookup.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

/**
 * The typed Function2 lets invoke return HttpLoggingInterceptor directly with no cast.
 */
public final class LoggingInterceptorFactory extends Lambda<HttpLoggingInterceptor> implements Function2<Scope, ParametersHolder, HttpLoggingInterceptor> {
    public static final LoggingInterceptorFactory instance = new LoggingInterceptorFactory();
    /**
     * Alias of instance; both names refer to one object.
     */
    public static final LoggingInterceptorFactory INSTANCE = instance;

    public LoggingInterceptorFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public HttpLoggingInterceptor invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        Module module = HttpModule.module;
        // The default constructor gives an interceptor that would log through OkHttp's default
        // logger.
        HttpLoggingInterceptor settings = new HttpLoggingInterceptor();
        // Each resolve makes a new instance, and its level is set to NONE after construction.
        settings.setLevel(HttpLoggingInterceptor.Level.NONE);
        return settings;
    }
}
