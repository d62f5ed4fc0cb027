/*
 * Koin viewModel definition that builds ChatViewModel from the ImageFileHelper,
 * SubscriptionRepository, JsonHelper and RestServerInterface bindings plus the Android
 * Application, each resolved by type when the definition runs.
 */
package app.di;

import app.api.RestServerInterface;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;
import app.premium.ui.ChatViewModel;
import app.util.JsonHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class ChatViewModelDefinition extends Lambda<ChatViewModel> implements Function2<Scope, ParametersHolder, ChatViewModel> {
    public static final ChatViewModelDefinition instance = new ChatViewModelDefinition();
    /**
     * Alias of instance; both fields hold the same object, so registering either name gives the
     * identical definition.
     */
    public static final ChatViewModelDefinition INSTANCE = instance;

    public ChatViewModelDefinition() {
        // Arity 2 matches the (Scope, ParametersHolder) pair that Function2 receives.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public ChatViewModel invoke(Scope scope, ParametersHolder params) {
        // Arguments are resolved in constructor order, left to right, and none of them reads the
        // ParametersHolder, so values passed by the caller have no effect here.
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // ChatViewModel gets the Application (androidApplication) instead of the Context (androidContext) the other
        // view models get. It also takes JsonHelper as its fourth argument.
        return new ChatViewModel((ImageFileHelper) scope.get(Reflection.getOrCreateKotlinClass(ImageFileHelper.class), null, null), (SubscriptionRepository) scope.get(Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, null), ModuleExtKt.androidApplication(scope), (JsonHelper) scope.get(Reflection.getOrCreateKotlinClass(JsonHelper.class), null, null), (RestServerInterface) scope.get(Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, null));
    }
}
