package app.profile

import android.content.Context
import app.api.RestServerInterface
import app.media.ImageFileHelper
import app.media.SubscriptionRepository

/** profile.ProfileViewModel under the name ProfileViewModelDefinition builds. */
class ProfileViewModel(
    bitmapHandler: ImageFileHelper,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
) : profile.ProfileViewModel(bitmapHandler, subscriptionRepository, context, call)
