/*
 * Koin definition that builds a new AuthorizationInterceptor on each invocation, from the
 * TokenRepository resolved in the calling scope and the application context. OkHttpClientFactory
 * looks the interceptor up by type and adds it as an application interceptor.
 */
package app.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import network.AuthorizationInterceptor;
import network.TokenRepository;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthInterceptorFactory extends Lambda implements Function2 {
  public static final AuthInterceptorFactory INSTANCE = new AuthInterceptorFactory();

  public AuthInterceptorFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // Resolved by type with no qualifier or parameters; the lookup throws if no TokenRepository
    // definition is loaded.
    TokenRepository tokenRepository =
        (TokenRepository)
            factory.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null);
    // Requires Koin to have been started with an Android context; otherwise this call throws
    // before any interceptor is built.
    Application application = ModuleExtKt.androidApplication(factory);
    Module module = HttpModule.module;
    Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
    Intrinsics.checkNotNullParameter(application, "context");
    return new AuthorizationInterceptor(tokenRepository, application);
  }
}
