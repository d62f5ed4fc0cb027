/*
 * Koin view-model definition building a HomeViewModel from the subscription repository, the image
 * helper, the scope's Android context and the REST service.
 */
package app.di;

import app.api.RestServerInterface;
import app.home.events.HomeViewModel;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

/**
 * The generic Function2 signature lets invoke return HomeViewModel directly, without the Object
 * casts the untyped definitions need.
 */
public final class HomeViewModelDefinition extends Lambda<HomeViewModel> implements Function2<Scope, ParametersHolder, HomeViewModel> {
    public static final HomeViewModelDefinition instance = new HomeViewModelDefinition();
    /**
     * Both fields hold the same object, so callers may use either name.
     */
    public static final HomeViewModelDefinition INSTANCE = instance;

    public HomeViewModelDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public HomeViewModel invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // HomeViewModel takes SubscriptionRepository before ImageFileHelper, the reverse of the
        // other view models. Context comes third and the API last.
        return new HomeViewModel((SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), (ImageFileHelper) scope.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null), ModuleExtKt.androidContext(scope), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
