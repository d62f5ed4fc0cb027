/*
 * Koin definition that returns a fresh CoroutineCallAdapterFactory, which lets Retrofit service
 * methods return a Deferred. RetrofitModuleDefinition registers it as a factory, and
 * RetrofitFactory adds it to the Retrofit builder.
 */
package app.di;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CoroutineCallAdapterFactoryProvider extends Lambda implements Function2 {
  public static final CoroutineCallAdapterFactoryProvider INSTANCE =
      new CoroutineCallAdapterFactoryProvider();

  public CoroutineCallAdapterFactoryProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    Module module = RetrofitModule.module;
    // Nothing is taken from the scope or the parameters, so resolving this type never depends on
    // other definitions.
    return CoroutineCallAdapterFactory.create();
  }
}
