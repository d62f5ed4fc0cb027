package app.home.events

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.api.RestServerInterface
import app.media.ImageFileHelper
import app.media.RemoteConfigRepository
import app.media.SubscriptionRepository
import base.BaseViewModel
import ixvelio.app.remove.repository.AdsService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Home: fetches the remote config, then loads the home banner (native ad) once, when its flag is on. */
class HomeViewModel(
    subscriptionRepository: SubscriptionRepository,
    bitmapHandler: ImageFileHelper,
    context: Context,
    call: RestServerInterface
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    private val _homeBanner = MutableStateFlow<z6.b_2?>(null)
    /** The loaded native ad, or null while there is none. */
    val homeBanner = _homeBanner.asStateFlow()

    init {
        viewModelScope.launch { FetchRemoteConfig(this@HomeViewModel).fetchRemoteConfig() }
    }

    fun loadHomeBanner() {
        if (RemoteConfigRepository.getNativeAdsConfig()?.homeBannerEnabled != true) return
        AdsService.instance.loadNativeAd(AdsService.AdsPosition.HOME) { ad ->
            _homeBanner.value = ad
            zc.k_2.a
        }
    }
}
