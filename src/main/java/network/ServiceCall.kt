package network

import app.network.UploadCallback
import ixvelio.app.remove.network.model.EnhanceResponse
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.network.model.LargeImageResponse
import ixvelio.app.remove.network.model.ScanObjectResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The app's server calls (Retrofit). app.api.RestServerInterface extends it, and Koin binds the one
 * Retrofit service under both names. A null part is left out of the request. A non-2xx answer
 * throws retrofit2.HttpException, an unreachable server an IOException (see safeApiCall).
 */
interface ServiceCall {

    /** Finds the objects in the preview image, or in the session's current image. */
    @Multipart
    @POST("scan-objects")
    suspend fun scanObjects(
        @Query("language") language: String,
        @Part sessionId: MultipartBody.Part?,
        @Part originalPreviewImage: MultipartBody.Part?,
    ): ScanObjectResponse

    /** Erases the masked areas (earlier mask, brush strokes and selected objects). */
    @Multipart
    @POST("erase-objects")
    suspend fun eraseObjects(
        @Part sessionId: MultipartBody.Part?,
        @Part originalImage: MultipartBody.Part?,
        @Part maskBase: MultipartBody.Part?,
        @Part maskBrush: MultipartBody.Part?,
        @Part maskObjects: MultipartBody.Part?,
    ): EraseObjectResponseV5

    /** Applies the session's erasures to the large original. */
    @Multipart
    @POST("save-large-image")
    suspend fun saveLargeImage(
        @Part sessionId: MultipartBody.Part?,
        @Part originalImage: MultipartBody.Part?,
        @Part previewImage: MultipartBody.Part?,
        @Part previewMask: MultipartBody.Part?,
    ): LargeImageResponse

    /**
     * Enhances (upscales) the image by zoom_factor. The callback travels as the request's tag;
     * UploadProgressInterceptor reports the upload through it.
     */
    @Multipart
    @Headers("${CustomTimeoutInterceptor.READ_TIMEOUT}: 60")
    @POST("enhance")
    suspend fun enhanceImage(
        @Part image: MultipartBody.Part,
        @Part zoomFactor: MultipartBody.Part,
        @Tag callback: UploadCallback,
    ): EnhanceResponse

    /** The same with the second enhance model. */
    @Multipart
    @Headers("${CustomTimeoutInterceptor.READ_TIMEOUT}: 60")
    @POST("v2/enhance")
    suspend fun enhanceImageV2(
        @Part image: MultipartBody.Part,
        @Part zoomFactor: MultipartBody.Part,
        @Tag callback: UploadCallback,
    ): EnhanceResponse

    /** Records a purchase; password is the MD5 of the first eight values joined with "|". */
    @FormUrlEncoded
    @POST("transaction-record")
    suspend fun transactionRecord(
        @Field("device_id") deviceId: String?,
        @Field("platform") platform: String,
        @Field("purchase_token") purchaseToken: String,
        @Field("country") country: String,
        @Field("timestamp") timestamp: Long,
        @Field("phone_name") phoneName: String,
        @Field("os_version") osVersion: String,
        @Field("app_version") appVersion: String,
        @Field("response_code") responseCode: Int,
        @Field("password") password: String,
    ): ResponseBody
}
