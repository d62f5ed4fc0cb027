/*
 * Koin single definition that builds an o3.j_2 from the scope's Android context; the parameters
 * are only null-checked.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition (single) for the o3.j_2 client, made from the app context. */
public final class ClientFactory extends Lambda implements Function2 {
  public static final ClientFactory instance = new ClientFactory();

  public ClientFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope scope = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // Because the definition is a single, this constructor runs once per Koin application.
    return new o3.j_2(ModuleExtKt.androidContext(scope));
  }
}
