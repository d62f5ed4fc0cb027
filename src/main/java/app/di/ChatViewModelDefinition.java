package app.di;

import app.api.RestServerInterface;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;
import app.premium.ui.ChatViewModel;
import app.util.JsonHelper;

import g8.x0_2;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class ChatViewModelDefinition extends i_2 implements p<tf.a_2, qf.a_2, ChatViewModel> {
    public static final ChatViewModelDefinition instance = new ChatViewModelDefinition();
    public static final ChatViewModelDefinition INSTANCE = instance;

    public ChatViewModelDefinition() {
        super(2);
    }

    @Override // kd.p
    public ChatViewModel k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // ChatViewModel gets the Application (x0_2.a) instead of the Context (x0_2.b) the other
        // view models get. It also takes JsonHelper as its fourth argument.
        return new ChatViewModel((ImageFileHelper) scope.a(s_2.a(ImageFileHelper.class), null, null), (SubscriptionRepository) scope.a(s_2.a(SubscriptionRepository.class), null, null), x0_2.a(scope), (JsonHelper) scope.a(s_2.a(JsonHelper.class), null, null), (RestServerInterface) scope.a(s_2.a(RestServerInterface.class), null, null));
    }
}
