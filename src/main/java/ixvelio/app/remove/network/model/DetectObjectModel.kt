package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/** One object the scan found. box: left, top, right, bottom in preview pixels. */
class DetectObjectModel(
    @SerializedName("mask_id")
    val maskId: String = "",
    @SerializedName("box")
    val box: List<Float> = listOf(),
    /** Base64 PNG of the object's shape inside its box (white = object). */
    @SerializedName("mask")
    val mask: String? = null,
    @SerializedName("type")
    val type: ObjectType = ObjectType.other,
) {
    /** Base64 crop of the preview under the box, made by the app after the scan. */
    @Transient
    var maskImage: String? = null
        private set

    fun setMaskImageBase64(image: String) {
        maskImage = image
    }
}

/** Object kinds, named as the server sends them. */
enum class ObjectType { person, other }

/** A selected object sent back to the erase call. */
data class MaskObject(
    @SerializedName("mask")
    val mask: String?,
    @SerializedName("box")
    val box: List<Int>,
)
