/*
 * Gathers the multipart parts for saving a large image: each setter wraps a file or the session id
 * as one part, and fields whose setter never ran stay null.
 */
package ixvelio.app.remove.network.model

import java.io.File
import okhttp3.MultipartBody

data class SaveLargeImageModel(
    var sessionId: MultipartBody.Part? = null, // info khởi tạo
    var originalImage: MultipartBody.Part? = null, // nhị phân ảnh gốc
    var previewImage: MultipartBody.Part? = null, // nhị phân ảnh xem trước
    var maskBase: MultipartBody.Part? = null // nhị phân mask
) {
    /**
     * Part names passed to createFilePart, one per image field.
     */
    companion object {
        const val ORIGINAL_LARGE_IMAGE = "original_large_image"
        const val PREVIEW_IMAGE = "preview_image_to_save"
        const val PREVIEW_MASK = "preview_mask_to_save"
    }

    fun setOriginalImageFile(file: File) {
        originalImage = createFilePart(file, ORIGINAL_LARGE_IMAGE)
    }

    fun setPreviewImageFile(file: File) {
        previewImage = createFilePart(file, PREVIEW_IMAGE)
    }

    fun setPreviewMask(file: File) {
        maskBase = createFilePart(file, PREVIEW_MASK)
    }

    fun setSessionId(sessionId: String) {
        // Plain text form field, not a file part.
        this.sessionId = MultipartBody.Part.createFormData("session_id", sessionId)
    }
}
