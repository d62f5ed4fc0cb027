/*
 * Koin view-model definition that builds a TwoRepoViewModel from an ImageSource and an
 * ImageFileHelper, both resolved by type. FeatureModuleDefinition registers it as a factory, so
 * every lookup yields a new view model.
 */
package app.di;

import app.media.ImageFileHelper;
import data.ImageSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import tworepo.TwoRepoViewModel;

public final class TwoRepoViewModelFactory extends Lambda implements Function2 {
  public static final TwoRepoViewModelFactory INSTANCE = new TwoRepoViewModelFactory();

  public TwoRepoViewModelFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope viewModel = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
    // Both lookups run before the constructor, so a missing ImageSource or ImageFileHelper binding
    // fails the lookup and no view model is created.
    Intrinsics.checkNotNullParameter(it, "it");
    return new TwoRepoViewModel(
        (ImageSource)
            viewModel.get(Reflection.getOrCreateKotlinClass(ImageSource.class), null, null),
        (ImageFileHelper)
            viewModel.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null));
  }
}
