package app.premium.ui

import android.app.Application
import app.api.RestServerInterface
import app.media.ImageFileHelper
import app.media.SubscriptionRepository
import app.util.JsonHelper
import premium.PremiumViewModel

/** premium.PremiumViewModel as ChatViewModelDefinition builds it, with the shared JsonHelper. */
class ChatViewModel(
    bitmapHandler: ImageFileHelper,
    subscriptionRepository: SubscriptionRepository,
    application: Application,
    val jsonHelper: JsonHelper,
    call: RestServerInterface,
) : PremiumViewModel(bitmapHandler, subscriptionRepository, application, call)
