package app.di;

import app.api.RestServerInterface;
import app.media.ImageFileHelper;
import app.media.SubscriptionRepository;
import app.profile.ProfileViewModel;

import g8.x0_2;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class ProfileViewModelDefinition extends i_2 implements p<tf.a_2, qf.a_2, ProfileViewModel> {
    public static final ProfileViewModelDefinition instance = new ProfileViewModelDefinition();
    public static final ProfileViewModelDefinition INSTANCE = instance;

    public ProfileViewModelDefinition() {
        super(2);
    }

    @Override // kd.p
    public ProfileViewModel k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$viewModel");
        y.g(params, "it");
        // Same order as ScreenViewModel: ImageFileHelper, SubscriptionRepository, Context, then
        // the API, each resolved by class alone.
        return new ProfileViewModel((ImageFileHelper) scope.a(s_2.a(ImageFileHelper.class), null, null), (SubscriptionRepository) scope.a(s_2.a(SubscriptionRepository.class), null, null), x0_2.b(scope), (RestServerInterface) scope.a(s_2.a(RestServerInterface.class), null, null));
    }
}
