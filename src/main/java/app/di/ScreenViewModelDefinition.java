package app.di;

import app.api.RestServerInterface;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;
import app.screen.ScreenViewModel;

import g8.x0_2;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class ScreenViewModelDefinition extends i_2 implements p<tf.a_2, qf.a_2, ScreenViewModel> {
    public static final ScreenViewModelDefinition instance = new ScreenViewModelDefinition();
    public static final ScreenViewModelDefinition INSTANCE = instance;

    public ScreenViewModelDefinition() {
        super(2);
    }

    @Override // kd.p
    public ScreenViewModel k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // Arguments follow the constructor order: ImageFileHelper, SubscriptionRepository,
        // Context, then the API. Each is resolved by class alone, with no qualifier.
        return new ScreenViewModel((ImageFileHelper) scope.a(s_2.a(ImageFileHelper.class), null, null), (SubscriptionRepository) scope.a(s_2.a(SubscriptionRepository.class), null, null), x0_2.b(scope), (RestServerInterface) scope.a(s_2.a(RestServerInterface.class), null, null));
    }
}
