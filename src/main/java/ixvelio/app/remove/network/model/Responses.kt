package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/** Every parameter has a default, so Gson builds it through the no-arg constructor. */
data class EraseObjectResponseV5(
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("edited_image")
    val editedImage: EditedImage? = null,
    @SerializedName("deleted_ids")
    val deletedIds: MutableList<String> = mutableListOf(),
)

/** image and mask: Base64 (or a URL for image). */
data class EditedImage(
    @SerializedName("image_id")
    val imageId: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("mask")
    val mask: String? = null,
)

data class LargeImageResponse(
    @SerializedName("large_image_to_save")
    val largeImageToSave: String? = null,
)

/** The answer of enhance: image URLs, and the faces found with their variants. */
data class EnhanceResponse(
    @SerializedName("output_images")
    val outputImages: List<String>? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("additional_faces")
    val additionalFaces: List<AdditionFaceResponse>? = null,
    @SerializedName("num_of_models")
    val numOfModels: Int? = null,
)

/** box: x, y, width, height in input pixels (times the zoom in the output); faces: one image URL per model. */
data class AdditionFaceResponse(
    @SerializedName("face_id")
    val faceId: Int? = null,
    @SerializedName("faces")
    val faces: List<String>? = null,
    @SerializedName("box")
    val box: List<Int?>? = null,
)
