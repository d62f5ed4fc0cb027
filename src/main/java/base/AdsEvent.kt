package base

import ixvelio.app.remove.repository.AdsService

/**
 * Asks the screen to show a full-screen ad.
 */
sealed class AdsEvent {
    data class ShowAd(val position: AdsService.AdsPosition) : AdsEvent()
}
