/*
 * Models Gson-parsed image size limits; each field is nullable because its JSON key may be
 * missing, and defaultConfig fills all four with fixed values.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class EnhanceImageConfig(
    @b_2("max_supported_image_size") val maxSupportedImageSize: Int?,
    @b_2("upscale_max_image_size") val upscaleMaxImageSize: Int?,
    @b_2("standard_upload_image_size") val standardUploadImageSize: Int?,
    @b_2("premium_upload_image_size") val premium_upload_image_size : Int?
) {
    companion object {

        @JvmField
        val defaultConfig = EnhanceImageConfig(
            maxSupportedImageSize = DEFAULT_MAX_SUPPORTED_IMAGE_SIZE,
            upscaleMaxImageSize = DEFAULT_MAX_UPSCALE_SIZE,
            standardUploadImageSize = 1200,
            premium_upload_image_size = 1200
        )

        /**
         * Being const, these are inlined at compile time, so defaultConfig above can use them even
         * though they are declared later.
         */
        const val DEFAULT_MAX_SUPPORTED_IMAGE_SIZE = 3000
        const val DEFAULT_MAX_UPSCALE_SIZE = 1000
    }
}
