/*
 * Maps Gson-parsed interstitial ad settings to plain values, each gated by the master enable flag,
 * with null treated as off.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class InterstitialAdsConfig(
    @b_2("enable")
    val enable: Boolean?,

    @b_2("after_remove_times")
    val afterRemoveTimes: Int?,


    @b_2("on_click_save")
    val savedImagePopup: Boolean?,


    @b_2("on_enhancing")
    val onEnhancing: Boolean?,

    ) {
    /**
     * Gives -1 when ads are off or the count is missing, e.g. enable=true with
     * after_remove_times=null yields -1.
     */
    val afterRemoveTimesCount: Int
        get() = if (enable == true) afterRemoveTimes ?: -1 else -1

    val enhanceImageEnabled: Boolean
        get() = enable == true && onEnhancing == true

    val savedImagePopupEnabled: Boolean
        get() = enable == true && savedImagePopup == true
    companion object {
        val defaultConfig = InterstitialAdsConfig(false, -1, false, false)
    }
}
