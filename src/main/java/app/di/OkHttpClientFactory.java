/*
 * Koin definition that assembles the app's OkHttpClient from six bindings resolved in the scope,
 * plus a few objects built in place. Requests pass through the application interceptors in the
 * order they are added, then through the logging network interceptor. Authentication challenges go
 * to the token authenticator. Timeouts come from the remote config as read at build time.
 */
package app.di;

import app.media.RemoteConfigRepository;
import app.network.UploadProgressInterceptor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import network.AuthorizationInterceptor;
import network.CustomTimeoutInterceptor;
import network.TokenAuthenticator;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.concurrent.TimeUnit;

public final class OkHttpClientFactory extends Lambda implements Function2 {
  public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

  public OkHttpClientFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // Every get resolves by type alone and throws if the type is unbound, so the client cannot be
    // built unless all six types are loaded.
    Cache cache = (Cache) factory.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
    HttpLoggingInterceptor loggingInterceptor =
        (HttpLoggingInterceptor)
            factory.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null);
    AuthorizationInterceptor authorizationInterceptor =
        (AuthorizationInterceptor)
            factory.get(
                Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, null);
    TokenAuthenticator tokenAuthenticator =
        (TokenAuthenticator)
            factory.get(Reflection.getOrCreateKotlinClass(TokenAuthenticator.class), null, null);
    // Looked up by the plain Interceptor type, which NetworkModuleDefinition binds to
    // UserAgentInterceptorFactory. A second Interceptor binding under the same qualifier would be rejected.
    Interceptor interceptor =
        (Interceptor) factory.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null);
    CustomTimeoutInterceptor customTimeoutInterceptor =
        (CustomTimeoutInterceptor)
            factory.get(
                Reflection.getOrCreateKotlinClass(CustomTimeoutInterceptor.class), null, null);
    Module module = HttpModule.module;
    Intrinsics.checkNotNullParameter(cache, "cache");
    Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
    Intrinsics.checkNotNullParameter(authorizationInterceptor, "authorizationInterceptor");
    Intrinsics.checkNotNullParameter(tokenAuthenticator, "authenticator");
    Intrinsics.checkNotNullParameter(interceptor, "userAgentInterceptor");
    Intrinsics.checkNotNullParameter(customTimeoutInterceptor, "customTimeoutInterceptor");
    // A new builder brings its own connection pool and dispatcher, so each invocation yields a
    // client that shares no connections with earlier ones.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.cache(cache);
    // As a network interceptor, logging sees the request after all application interceptors have
    // changed it, and it does not run for responses served from the cache.
    builder.addNetworkInterceptor(loggingInterceptor);
    // Application interceptors run in the order they are added: the plain Interceptor binding,
    // then authorization, then custom timeout, then upload progress. Each one sees the headers the
    // earlier ones added.
    builder.addInterceptor(interceptor);
    builder.addInterceptor(authorizationInterceptor);
    builder.addInterceptor(customTimeoutInterceptor);
    // Upload progress of requests that carry an UploadCallback (enhance).
    builder.addInterceptor(new UploadProgressInterceptor());
    // OkHttp calls the authenticator when a response comes back 401, letting it retry with new
    // credentials or give up by returning null.
    builder.authenticator(tokenAuthenticator);
    // All three timeouts come from the remote config, 15 seconds when it has none.
    RemoteConfigRepository remoteConfigRepository = RemoteConfigRepository.INSTANCE;
    Long requestTimeoutInSecond = remoteConfigRepository.getFetchConfig().getRequestTimeoutInSecond();
    // Each timeout rereads getFetchConfig(), so the three stay equal only if the config does not
    // change between these reads. For a stored 30, all three are 30 seconds.
    long timeout = requestTimeoutInSecond == null ? 15L : requestTimeoutInSecond.longValue();
    TimeUnit unit = TimeUnit.SECONDS;
    Intrinsics.checkNotNullParameter(unit, "unit");
    builder.connectTimeout(timeout, unit);
    Long requestTimeoutInSecond2 = remoteConfigRepository.getFetchConfig().getRequestTimeoutInSecond();
    builder.readTimeout(requestTimeoutInSecond2 == null ? 15L : requestTimeoutInSecond2.longValue(), unit);
    Long requestTimeoutInSecond3 = remoteConfigRepository.getFetchConfig().getRequestTimeoutInSecond();
    builder.writeTimeout(requestTimeoutInSecond3 != null ? requestTimeoutInSecond3.longValue() : 15L, unit);
    CallMetricsListener callMetricsListener = new CallMetricsListener();
    // eventListener installs this single instance for every call made by the client.
    builder.eventListener(callMetricsListener);
    return new OkHttpClient(builder);
  }
}
