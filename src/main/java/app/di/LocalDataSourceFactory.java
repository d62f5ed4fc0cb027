/*
 * Koin single definition returning a new LocalDataSource, which takes no dependencies; scope and
 * parameters are only null-checked.
 */
package app.di;

import app.data.LocalDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition (single) for LocalDataSource. */
public final class LocalDataSourceFactory extends Lambda implements Function2 {
  public static final LocalDataSourceFactory instance = new LocalDataSourceFactory();

  public LocalDataSourceFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope scope = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // Koin keeps this instance, so the constructor runs once.
    return new LocalDataSource();
  }
}
