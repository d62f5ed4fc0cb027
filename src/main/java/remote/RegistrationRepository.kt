/*
 * Gives the remote package two thin entry points: device registration, passed straight to the REST
 * server interface, and app.network.safeApiCall under a local name.
 */
package remote

import app.api.RestServerInterface
import ixvelio.app.remove.network.model.CustomResult
import okhttp3.ResponseBody

/** Registers this install with the server (once per install, see IxveLioApplication.registerToken). */
class RegistrationRepository(private val api: RestServerInterface) {
    /**
     * Forwards the ten arguments unchanged and in the same order; nothing is caught here, so a
     * failing call throws to the caller.
     */
    suspend fun registerDevice(
        deviceId: String?,
        pushToken: String,
        appCode: String,
        source: String,
        osVersion: String,
        appVersion: String,
        deviceModel: String,
        countryCode: String,
        referrer: String,
        fromPlayStore: Boolean,
    ): ResponseBody = api.registerDevice(
        deviceId, pushToken, appCode, source, osVersion, appVersion, deviceModel, countryCode, referrer, fromPlayStore
    )
}

/** app.network.safeApiCall under its remote name. */
suspend fun <T> safeApiCall(block: suspend () -> T): CustomResult<T> = app.network.safeApiCall(block)
