/*
 * Koin single definition that builds a RegistrationRepository over the REST service found in the
 * same Koin application.
 */
package app.di;

import app.api.RestServerInterface;

import remote.RegistrationRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition (single) for RegistrationRepository, over the API service. */
public final class RegistrationRepositoryFactory extends Lambda implements Function2 {
  public static final RegistrationRepositoryFactory instance = new RegistrationRepositoryFactory();

  public RegistrationRepositoryFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope scope = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // The lookup asks for RestServerInterface itself, so a binding for that exact type must be
    // loaded; as a single, the lookup runs only the first time the repository is resolved.
    return new RegistrationRepository((RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
  }
}
