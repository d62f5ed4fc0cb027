package app.di;

import app.api.RestServerInterface;
import app.home.events.HomeViewModel;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;

import g8.x0_2;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class SecondaryViewModelDefinition extends i_2 implements p<tf.a_2, qf.a_2, HomeViewModel> {
    public static final SecondaryViewModelDefinition instance = new SecondaryViewModelDefinition();
    public static final SecondaryViewModelDefinition INSTANCE = instance;

    public SecondaryViewModelDefinition() {
        super(2);
    }

    @Override // kd.p
    public HomeViewModel k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // HomeViewModel takes SubscriptionRepository before ImageFileHelper, the reverse of the
        // other view models. Context comes third and the API last.
        return new HomeViewModel((SubscriptionRepository) scope.a(s_2.a(SubscriptionRepository.class), null, null), (ImageFileHelper) scope.a(s_2.a(ImageFileHelper.class), null, null), x0_2.b(scope), (RestServerInterface) scope.a(s_2.a(RestServerInterface.class), null, null));
    }
}
