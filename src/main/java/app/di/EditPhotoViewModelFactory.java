/*
 * Koin view-model definition that builds an EditPhotoViewModel from four dependencies looked up in
 * the scope, with no qualifier and no injected parameters.
 */
package app.di;

import android.content.Context;

import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;

import editor.EditPhotoViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import network.ServiceCall;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin definition for EditPhotoViewModel; arguments in constructor order, resolved by type. */
public final class EditPhotoViewModelFactory extends Lambda implements Function2 {
  public static final EditPhotoViewModelFactory INSTANCE = new EditPhotoViewModelFactory();

  public EditPhotoViewModelFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope viewModel = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
    Intrinsics.checkNotNullParameter(it, "it");
    // Each scope.get fails if the type has no binding in the loaded modules. Context is resolved
    // through whatever binding Koin holds for the Context type, not through androidContext, and
    // each result is cast to the constructor's parameter type.
    return new EditPhotoViewModel(
        (ImageFileHelper)
            viewModel.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null),
        (SubscriptionRepository)
            viewModel.get(
                Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null),
        (Context) viewModel.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
        (ServiceCall)
            viewModel.get(Reflection.getOrCreateKotlinClass(ServiceCall.class), null, null));
  }
}
