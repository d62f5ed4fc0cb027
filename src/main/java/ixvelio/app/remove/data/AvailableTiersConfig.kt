/*
 * Models a Gson-parsed JSON object holding three nullable tier flags, with defaultConfig setting
 * pro, high and standard all to true.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AvailableTiersConfig(
    @b_2("pro")
    val pro : Boolean?,

    @b_2("high")
    val high: Boolean?,

    @b_2("standard")
    val standard : Boolean?,
) {
    companion object {
        @JvmField
        val defaultConfig = AvailableTiersConfig(
            pro = true,
            high = true,
            standard = true
        )
    }
}
