/*
 * Koin single definition that builds one SubscriptionRepository from the Android context, so the
 * whole app shares one billing client.
 */
package app.di;

import app.media.SubscriptionRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition (single) for SubscriptionRepository, which holds the billing client. */
public final class SubscriptionRepositoryFactory extends Lambda implements Function2 {
  public static final SubscriptionRepositoryFactory instance = new SubscriptionRepositoryFactory();

  public SubscriptionRepositoryFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope scope = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // A second instance would open its own billing client and its own purchaseUpdates flow.
    return new SubscriptionRepository(ModuleExtKt.androidContext(scope));
  }
}
