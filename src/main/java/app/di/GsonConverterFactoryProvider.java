/*
 * Koin definition that wraps a Gson from the scope in a Retrofit GsonConverterFactory for JSON
 * bodies. RetrofitModuleDefinition registers Gson as a factory, so each converter factory built
 * here gets its own new Gson.
 */
package app.di;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider extends Lambda implements Function2 {
  public static final GsonConverterFactoryProvider INSTANCE = new GsonConverterFactoryProvider();

  public GsonConverterFactoryProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    Gson gson = (Gson) factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
    Module module = RetrofitModule.module;
    Intrinsics.checkNotNullParameter(gson, "gSon");
    // The converter uses exactly this Gson's settings, so serialization changes belong in
    // GsonFactory.
    return GsonConverterFactory.create(gson);
  }
}
