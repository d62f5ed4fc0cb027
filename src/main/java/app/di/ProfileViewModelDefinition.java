/*
 * Koin viewModel definition that builds ProfileViewModel from four dependencies: the
 * ImageFileHelper and SubscriptionRepository singletons of DataModuleDefinition, the Android
 * Context, and the RestServerInterface singleton from NetworkModuleDefinition.n. Each one is
 * looked up by type, with no qualifier, at the moment the view model is created.
 */
package app.di;

import app.api.RestServerInterface;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;
import app.profile.ProfileViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class ProfileViewModelDefinition extends Lambda<ProfileViewModel> implements Function2<Scope, ParametersHolder, ProfileViewModel> {
    public static final ProfileViewModelDefinition instance = new ProfileViewModelDefinition();
    /**
     * Alias of instance; both fields hold one object.
     */
    public static final ProfileViewModelDefinition INSTANCE = instance;

    public ProfileViewModelDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public ProfileViewModel invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // Constructor arguments are positional and resolved left to right, so a missing binding
        // for an earlier type fails before later types are looked up.
        return new ProfileViewModel((ImageFileHelper) scope.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), ModuleExtKt.androidContext(scope), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
