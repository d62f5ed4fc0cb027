/*
 * Loads the home banner once remote config is fetched, or after a timeout if the fetch is slower,
 * by racing a timer coroutine against the fetch.
 */
package app.home.events

import app.media.RemoteConfigRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FetchRemoteConfig(
    private val onComplete: HomeViewModel
) {
    suspend fun fetchRemoteConfig() = coroutineScope {
        var flag = false
        val job = launch {
            val timeout = RemoteConfigRepository.fetchConfig?.fetchTimeoutInSeconds ?: 3L
            kotlinx.coroutines.delay(timeout * 1000L)
            onComplete.loadHomeBanner()
            flag = true
        }
        RemoteConfigRepository.fetch()
        job.cancel()
        // Skipped when the timer already loaded the banner.
        if (!flag) onComplete.loadHomeBanner()
    }
}
