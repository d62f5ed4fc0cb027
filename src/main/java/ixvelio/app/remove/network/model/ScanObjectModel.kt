/*
 * Holds the multipart parts for an object scan request; each stays null until its setter runs.
 */
package ixvelio.app.remove.network.model

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

data class ScanObjectModel(
    var sessionId: MultipartBody.Part? = null,
    var originalPreviewImage: MultipartBody.Part? = null,
) {
    fun setOriginalPreviewImage(processingImageFile: File) {
        // Sends the file's own name as the filename with a wildcard image type; OkHttp reads the
        // file only when the body is written.
        originalPreviewImage = MultipartBody.Part.createFormData(
            "original_preview_image",
            processingImageFile.name,
            processingImageFile.asRequestBody("image/*".toMediaType())
        )
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartBody.Part.createFormData("session_id", sessionId)
    }
}
