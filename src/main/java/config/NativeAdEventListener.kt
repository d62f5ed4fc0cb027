package config

import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.repository.AdsService
import k6.j_2

/** Reports a native ad's events for one screen; a failed load tells the waiting callback there is no ad. */
class NativeAdEventListener(private val screenName: String) : AdListener() {
    override fun onAdImpression() {
        Firebase.analytics.logEvent("ADS_OPEN", bundleOf("ads_type" to "NATIVE_ADS", "ads_location" to screenName))
    }

    override fun onAdFailedToLoad(error: j_2) {
        Firebase.analytics.logEvent(
            "ADS_LOAD_FAILED",
            bundleOf("ads_type" to "NATIVE_ADS", "ads_location" to screenName, "fail_reason" to error.b)
        )
        AdsService.nativeAdCallback?.n(null)
    }
}
