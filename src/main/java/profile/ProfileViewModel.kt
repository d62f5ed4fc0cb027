package profile

import android.content.Context
import app.media.ImageFileHelper
import app.media.SubscriptionRepository
import base.BaseViewModel
import network.ServiceCall

/** The profile view model as Koin binds it; app.profile.ProfileViewModel is the class it builds. */
open class ProfileViewModel(
    bitmapHandler: ImageFileHelper,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ServiceCall,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
