/*
 * Koin view-model definition that assembles an EnhanceImageViewModel from five dependencies, each
 * resolved by type in the calling scope. FeatureModuleDefinition registers it with Kind.Factory,
 * so each lookup runs this lambda and yields a new view model.
 */
package app.di;

import android.content.Context;

import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;

import app.enhance.events.EnhanceImageViewModel;

import coil.ImageLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import network.ServiceCall;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class EnhanceImageViewModelFactory extends Lambda implements Function2 {
  public static final EnhanceImageViewModelFactory INSTANCE = new EnhanceImageViewModelFactory();

  public EnhanceImageViewModelFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope viewModel = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
    // The five get calls run in argument order, so a missing binding fails at the first unresolved
    // type and no view model is built. Context is resolved like any other type, so an Android
    // context must be bound as well.
    Intrinsics.checkNotNullParameter(it, "it");
    // ImageLoader is bound in NetworkModuleDefinition, so that module has to be loaded along with
    // FeatureModule for this lookup to succeed.
    return new EnhanceImageViewModel(
        (ImageFileHelper)
            viewModel.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null),
        (SubscriptionRepository)
            viewModel.get(
                Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null),
        (Context) viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
        (ServiceCall)
            viewModel.get(Reflection.getOrCreateKotlinClass(ServiceCall.class), null, null),
        (ImageLoader)
            viewModel.get(Reflection.getOrCreateKotlinClass(ImageLoader.class), null, null));
  }
}
