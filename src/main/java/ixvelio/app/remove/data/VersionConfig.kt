/*
 * Reads update prompt settings from JSON and decides whether to offer (status 1) or force (status
 * 2) an update, up to a version ceiling.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import utils.VersionUtils
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class VersionConfig(
    @b_2("status")
    val status: Int?,
    @b_2("title")
    val title: String?,
    @b_2("message")
    val message: String?,
    @b_2("max_version_show")
    val maxVersionShow: String?,
    @b_2("url_update")
    val url: String?,
) {
    // Applies only while the installed version does not exceed maxVersionShow (no limit when it is missing).
    val isNewUpdate: Boolean
        get() = status == 1 && VersionUtils.parse("2.0.1") <= (maxVersionShow?.let {
            VersionUtils.parse(it)
        } ?: Int.MAX_VALUE)

    /**
     * A null max_version_show makes the ceiling Int.MAX_VALUE, so status 2 alone decides.
     */
    val isForceUpdate: Boolean
        get() = status == 2 && VersionUtils.parse("2.0.1") <= (maxVersionShow?.let {
            VersionUtils.parse(it)
        } ?: Int.MAX_VALUE)
}
