/*
 * Koin single definition that builds one CacheManager from the Android context held by the
 * resolving scope; the scope and parameter holder are null-checked and the parameters are never
 * read.
 */
package app.di;

import cache.CacheManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition (single) for CacheManager, which IxveLioApplication initializes at start. */
public final class CacheManagerFactory extends Lambda implements Function2 {
  public static final CacheManagerFactory instance = new CacheManagerFactory();

  public CacheManagerFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope scope = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // androidContext fails when Koin was started without an Android context.
    return new CacheManager(ModuleExtKt.androidContext(scope));
  }
}
