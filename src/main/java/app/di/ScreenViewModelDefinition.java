/*
 * Koin viewModel definition that builds ScreenViewModel from the ImageFileHelper and
 * SubscriptionRepository singletons, the Android Context and the RestServerInterface singleton,
 * each resolved by type without a qualifier whenever the definition runs.
 */
package app.di;

import app.api.RestServerInterface;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;
import app.screen.ScreenViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class ScreenViewModelDefinition extends Lambda<ScreenViewModel> implements Function2<Scope, ParametersHolder, ScreenViewModel> {
    public static final ScreenViewModelDefinition instance = new ScreenViewModelDefinition();
    public static final ScreenViewModelDefinition INSTANCE = instance;

    public ScreenViewModelDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public ScreenViewModel invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // Unlike ChatViewModelDefinition, this passes androidContext rather than
        // androidApplication and no JsonHelper; the argument order matches
        // ProfileViewModelDefinition's.
        return new ScreenViewModel((ImageFileHelper) scope.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), ModuleExtKt.androidContext(scope), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
