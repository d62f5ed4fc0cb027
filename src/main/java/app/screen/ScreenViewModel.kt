package app.screen

import android.content.Context
import app.api.RestServerInterface
import app.media.ImageFileHelper
import app.media.SubscriptionRepository
import base.BaseViewModel

/** The view model Koin gives for base.BaseViewModel (BaseActivity): the base behaviour alone. */
class ScreenViewModel(
    bitmapHandler: ImageFileHelper,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
