/*
 * Koin factory that makes a new UserAgentInterceptor from the Application Koin was started with,
 * on every lookup.
 */
package app.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition bound to the plain Interceptor type in NetworkModuleDefinition. When
 * OkHttpClientFactory asks for Interceptor, it receives this UserAgentInterceptor.
 */
public final class UserAgentInterceptorFactory extends Lambda implements Function2 {
  public static final UserAgentInterceptorFactory INSTANCE = new UserAgentInterceptorFactory();

  public UserAgentInterceptorFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // androidApplication needs an Application context, not just any Context, and fails when Koin
    // has none.
    Application application = ModuleExtKt.androidApplication(factory);
    Module module = HttpModule.module;
    // Guards the constructor's context parameter, throwing before construction if the application
    // is null.
    Intrinsics.checkNotNullParameter(application, "context");
    return new UserAgentInterceptor(application);
  }
}
