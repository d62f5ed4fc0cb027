/*
 * Koin definition that builds a CustomTimeoutInterceptor with no dependencies. OkHttpClientFactory
 * resolves it by type and adds it as an application interceptor after the authorization
 * interceptor.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import network.CustomTimeoutInterceptor;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CustomTimeoutInterceptorFactory extends Lambda implements Function2 {
  public static final CustomTimeoutInterceptorFactory INSTANCE =
      new CustomTimeoutInterceptorFactory();

  public CustomTimeoutInterceptorFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    Module module = HttpModule.module;
    // Nothing is read from the scope or parameters, so every invocation yields an independent
    // instance.
    return new CustomTimeoutInterceptor();
  }
}
