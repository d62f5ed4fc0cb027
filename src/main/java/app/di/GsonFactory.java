/*
 * Koin definition that builds a Gson with default settings on every lookup.
 * GsonConverterFactoryProvider consumes it in this module.
 */
package app.di;

import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class GsonFactory extends Lambda implements Function2 {
  public static final GsonFactory INSTANCE = new GsonFactory();

  public GsonFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    Module module = RetrofitModule.module;
    // The default builder has no custom type adapters and drops null fields when serializing.
    return new GsonBuilder().create();
  }
}
