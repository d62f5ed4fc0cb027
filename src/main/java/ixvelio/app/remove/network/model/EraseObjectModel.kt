package ixvelio.app.remove.network.model

import com.google.gson.Gson
import java.io.File
import okhttp3.MultipartBody

/** The parts of an erase request; parts whose setter was never called stay null. */
data class EraseObjectModel(
    var sessionId: MultipartBody.Part? = null,
    var originalImage: MultipartBody.Part? = null,
    var maskBase: MultipartBody.Part? = null,
    var maskBrush: MultipartBody.Part? = null,
    var maskObjects: MultipartBody.Part? = null,
) {
    companion object {
        const val ORIGINAL_PREVIEW_IMAGE = "original_preview_image"
        const val MASK_BASE = "mask_base"
        const val MASK_BRUSH = "mask_brush"
        const val MASK_OBJECTS = "mask_objects"
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartBody.Part.createFormData("session_id", sessionId)
    }

    fun setOriginalPreviewImage(file: File) {
        originalImage = createFilePart(file, ORIGINAL_PREVIEW_IMAGE)
    }

    fun setMaskBase(file: File) {
        maskBase = createFilePart(file, MASK_BASE)
    }

    fun setMaskBrush(file: File) {
        maskBrush = createFilePart(file, MASK_BRUSH)
    }

    /** Sent as a JSON text field: [{"mask": ..., "box": [l, t, r, b]}, ...]. */
    fun setMaskObjects(objects: List<MaskObject>) {
        maskObjects = MultipartBody.Part.createFormData(MASK_OBJECTS, Gson().toJson(objects))
    }
}
