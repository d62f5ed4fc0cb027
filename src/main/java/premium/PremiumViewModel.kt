package premium

import android.content.Context
import app.media.ImageFileHelper
import app.media.SubscriptionRepository
import base.BaseViewModel
import network.ServiceCall

/** The premium screen's view model as Koin binds it; app.premium.ui.ChatViewModel is the class it builds. */
open class PremiumViewModel(
    bitmapHandler: ImageFileHelper,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ServiceCall,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
