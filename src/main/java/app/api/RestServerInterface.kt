/*
 * Declares the device-registration call on top of the calls inherited from ServiceCall; Retrofit
 * turns each declaration into an HTTP request.
 */
package app.api

import network.ServiceCall
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The Retrofit service Koin builds (ApiServiceFactory): the app's calls plus device registration. */
interface RestServerInterface : ServiceCall {

    /**
     * The fields go form-url-encoded in a POST to register-device under the base URL; a null
     * deviceId is left out of the form, and the raw body comes back unconverted.
     */
    @FormUrlEncoded
    @POST("register-device")
    suspend fun registerDevice(
        @Field("device_id") deviceId: String?,
        @Field("push_token") pushToken: String,
        @Field("app_code") appCode: String,
        @Field("source") source: String,
        @Field("os_version") osVersion: String,
        @Field("app_version") appVersion: String,
        @Field("device_model") deviceModel: String,
        @Field("country_code") countryCode: String,
        @Field("referrer") referrer: String,
        @Field("from_play_store") fromPlayStore: Boolean,
    ): ResponseBody
}
