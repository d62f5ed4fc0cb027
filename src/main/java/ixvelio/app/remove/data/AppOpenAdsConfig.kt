package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppOpenAdsConfig(
    @SerializedName("enable")
    val enable: Boolean?,

    @SerializedName("show_on_resume_first_launch")
    val showOnResumeFirstLaunch: Boolean?,

    @SerializedName("show_on_resume")
    val showOnResume: Boolean?,
) {
    /**
     * Coming back to the app during its first run; needs the master enable flag as well.
     */
    val showOnResumeFirstLaunchEnabled: Boolean
        get() = enable == true && showOnResumeFirstLaunch == true

    /** Coming back to the app on later runs. */
    val showOnResumeEnabled: Boolean
        get() = enable == true && showOnResume == true
}
