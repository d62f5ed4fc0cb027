/*
 * Maps Gson-parsed native ad placement flags; a placement is on only when both the master enable
 * key and its own key are true.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class NativeAdsConfig(
    @b_2("enable")
    val enable: Boolean?,

    @b_2("home_banner")
    val homeBanner: Boolean?,

    @b_2("saved_image_popup")
    val savedImagePopup: Boolean?,

    @b_2("image_picker")
    val imagePicker: Boolean?

) {
    /**
     * A null from a missing JSON key counts as false here and in the two getters below.
     */
    val homeBannerEnabled: Boolean
        get() = enable == true && homeBanner == true

    val savedImagePopupEnabled: Boolean
        get() = enable == true && savedImagePopup == true

    val imagePickerEnabled: Boolean
        get() = enable == true && imagePicker == true

}
