package ixvelio.app.remove.network.model

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** A form part holding the file's bytes, read when the request is written. */
fun createFilePart(file: File, name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaType()))
