package config

import ixvelio.app.remove.repository.AdsService
import z6.b_2

/**
 * Receives a loaded native ad: the home banner is kept in AdsService.nativeAd, an ad for any other
 * place in pendingNativeAd until it is shown; then the waiting callback gets it.
 */
class NativeAdReceiver(private val position: AdsService.AdsPosition) : b_2.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: b_2) {
        if (position == AdsService.AdsPosition.HOME) {
            AdsService.nativeAd = ad
        } else {
            AdsService.pendingNativeAd = ad
        }
        AdsService.nativeAdCallback?.n(ad)
    }
}
