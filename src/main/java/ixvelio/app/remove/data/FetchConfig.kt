/*
 * Models a Gson-parsed settings object covering fetch interval and timeout, per-tier image
 * dimensions, token lifetime in minutes, watermark, suggestion hiding and three app version
 * thresholds. Every field is nullable because any JSON key may be absent. defaultConfig supplies a
 * value for each field, and two of those values come from the constants declared below it.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class FetchConfig(
    @b_2("fetch_interval_in_hour") val fetchIntervalInHours: Long?,
    @b_2("fetch_timeout_in_second") val fetchTimeoutInSeconds: Long?,
    @b_2("standard_dimension") val standardDimension: Int?,
    @b_2("high_dimension") val highDimension: Int?,
    @b_2("pro_dimension") val proDimension: Int?,
    @b_2("jwt_duration_in_min") val jwtDurationInMinutes: Int?,
    @b_2("request_timeout_in_second") val requestTimeoutInSecond : Long?,
    @b_2("enable_watermark") val enableWaterMark : Boolean?,
    @b_2("hide_suggestion_images_after_saved") val hideSuggestionImagesAfterSaved: Int?,
    @b_2("min_force_update_app_version") val minForceUpdateAppVersion: String?,
    @b_2("min_suggested_app_version") val minSuggestedAppVersion: String?,
    @b_2("latest_app_version") val latestAppVersion: String?
) {
    companion object {
        /**
         * Fetch interval and fetch timeout default to zero, request timeout takes the 15-second
         * constant, and all three version strings default to "1.0.0".
         */
        @JvmField
        val defaultConfig = FetchConfig(
            fetchIntervalInHours = 0L,
            fetchTimeoutInSeconds = 0L,
            standardDimension = 1200,
            highDimension = 1920,
            proDimension = 3000,
            jwtDurationInMinutes = 5,
            requestTimeoutInSecond = DEFAULT_REQUEST_TIMEOUT_IN_SECOND,
            enableWaterMark = false,
            hideSuggestionImagesAfterSaved = DEFAULT_HIDE_SUGGESTION_IMAGES_AFTER_SAVED,
            minForceUpdateAppVersion = "1.0.0",
            minSuggestedAppVersion = "1.0.0",
            latestAppVersion = "1.0.0"
        )

        /**
         * The explicit Long type is required to pass this to requestTimeoutInSecond; an untyped 15
         * would be an Int and fail to compile there.
         */
        const val DEFAULT_REQUEST_TIMEOUT_IN_SECOND: Long = 15
        const val DEFAULT_HIDE_SUGGESTION_IMAGES_AFTER_SAVED = 3
    }
}
